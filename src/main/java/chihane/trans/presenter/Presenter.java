package chihane.trans.presenter;

/**
 * Presenters start their work when subscribe is called.
 */
public interface Presenter {

    void subscribe();

}
