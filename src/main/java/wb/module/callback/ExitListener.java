package wb.module.callback;

/**
 * Interface for exit operation
 */
public interface ExitListener {
    public void onExit();
}
