package chihane.trans.presenter;

/**
 * Presenters start their work when subscribe is called, and drop what still runs when
 * unsubscribe is.
 */
public interface Presenter {

    void subscribe();

    void unsubscribe();

}
