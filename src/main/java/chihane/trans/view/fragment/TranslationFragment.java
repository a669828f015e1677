/*
 * Runs the translation screen. Typed or shared text is trimmed and sent to a presenter, and
 * results come back through the view callbacks to the top of a card list. The presenter is created
 * and subscribed once the views and adapter are ready, and is unsubscribed when the view is
 * destroyed. Text arriving as EXTRA_TEXT in the activity's intent is translated automatically. The
 * keyboard is hidden after each submission and whenever the list is touched.
 */
package chihane.trans.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import chihane.trans.R;
import chihane.trans.entity.Translation;
import chihane.trans.presenter.TranslationPresenter;
import chihane.trans.view.TranslationView;
import chihane.trans.view.adapter.TranslationCardAdapter;

import io.reactivex.Observable;

import mlxy.utils.T;

public class TranslationFragment extends Fragment implements TranslationView {

    private TranslationPresenter presenter;

    @BindView(R.id.editTextInput)
    EditText editTextInput;
    @BindView(R.id.buttonTranslate)
    Button buttonTranslate;
    @BindView(R.id.recyclerViewResult)
    RecyclerView recyclerViewResult;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    TranslationCardAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_translation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the layout while the keyboard is open, so the input and the list
        // stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, view);
        recyclerViewResult.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new TranslationCardAdapter();
        recyclerViewResult.setAdapter(adapter);
        // Created after the adapter is attached, since the presenter's results go straight into
        // adapter.translations.
        presenter = new TranslationPresenter(this);
        presenter.subscribe();
        translateTextFromIntent();
    }

    private void translateTextFromIntent() {
        // The chain ends quietly when there is no activity, no intent or an empty extra, and the
        // empty error handler swallows any failure.
        Observable.just(getActivity())
                .filter(activity -> activity != null)
                .map(Activity::getIntent)
                .filter(intent -> intent != null)
                .map(intent -> intent.getStringExtra(Intent.EXTRA_TEXT))
                .filter(text -> !TextUtils.isEmpty(text))
                .subscribe(
                        text -> editTextInput.post(() -> {
                            // Deferred through post to the view's message queue. After
                            // translating, the keyboard is kept hidden because the input came from
                            // the intent rather than from typing.
                            editTextInput.setText(text);
                            translateInput();
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        }),
                        throwable -> {});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selecting everything lets new typing replace any text left in the field.
        editTextInput.selectAll();
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        super.onDestroyView();
    }

    @OnClick(R.id.buttonTranslate)
    void onTranslate() {
        translateInput();
    }

    @OnEditorAction(R.id.editTextInput)
    boolean onTranslateAction(int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            handled = true;
            translateInput();
        }

        return handled;
    }

    private void translateInput() {
        // Whitespace-only input trims to empty and is ignored, leaving the field and the keyboard
        // untouched.
        String text = editTextInput.getText().toString().trim();

        if (!TextUtils.isEmpty(text)) {
            presenter.translate(text);
            editTextInput.setText("");
            hideIme();
        }
    }

    private void hideIme() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void onTranslationPublished() {
    }

    @Override
    public void publishTranslation(Translation translation) {
        if (translation != null) {
            // The newest result goes to index 0, is announced as a single insertion and is
            // scrolled into view; a null translation is dropped.
            adapter.translations.add(0, translation);
            adapter.notifyItemInserted(0);
            recyclerViewResult.smoothScrollToPosition(0);
            onTranslationPublished();
        }
    }

    @Override
    public void showTranslating() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTranslating() {
        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(Throwable error) {
        T.showShort(getActivity(), error.getLocalizedMessage());
    }

    @Override
    public Context context() {
        return getActivity();
    }

    @OnTouch(R.id.recyclerViewResult)
    boolean onResultListTouch() {
        // Returning false lets the list still handle the touch for scrolling.
        hideIme();
        return false;
    }

}
