package mvp;

/**
 * Marks the views that ConfigView, RecentContactView and ToastView declare; they take no tip
 * messages, so it asks for nothing.
 */
public interface BasePresenter {
}
