/*
 * Connects TranslationFragment to its inflated layout. The constructor finds four views by id,
 * stores them in the fragment's fields, and routes the input's editor actions, the button's clicks
 * and the result list's touches to fragment methods. The three views that carry listeners are also
 * kept here, so unbind can detach those listeners after clearing the fragment's fields. unbind may
 * run only once; a null target marks that it already has, and a second call throws.
 */
package chihane.trans.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chihane.trans.R;

/**
 * Wires the fragment's view fields and its click, editor action and touch handlers to the views
 * found by id, and clears them on unbind.
 */
public class TranslationFragment_ViewBinding implements Unbinder {
  private TranslationFragment target;

  private View viewEditTextInput;

  private View viewButtonTranslate;

  private View viewRecyclerViewResult;

  @UiThread
  public TranslationFragment_ViewBinding(final TranslationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.editTextInput, "field 'editTextInput' and method 'onTranslateAction'");
    target.editTextInput = Utils.castView(view, R.id.editTextInput, "field 'editTextInput'", EditText.class);
    viewEditTextInput = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id and key event are passed on; the fragment's boolean reports whether
        // the action was handled.
        return target.onTranslateAction(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonTranslate, "field 'buttonTranslate' and method 'onTranslate'");
    target.buttonTranslate = Utils.castView(view, R.id.buttonTranslate, "field 'buttonTranslate'", Button.class);
    viewButtonTranslate = view;
    // Debounced, so taps in quick succession produce one onTranslate call rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTranslate();
      }
    });
    view = Utils.findRequiredView(source, R.id.recyclerViewResult, "field 'recyclerViewResult' and method 'onResultListTouch'");
    target.recyclerViewResult = Utils.castView(view, R.id.recyclerViewResult, "field 'recyclerViewResult'", RecyclerView.class);
    viewRecyclerViewResult = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returning true from the fragment consumes the touch before the list itself sees it.
        return target.onResultListTouch();
      }
    });
    // The progress bar has no listener, so no view field is kept for it.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranslationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextInput = null;
    target.buttonTranslate = null;
    target.recyclerViewResult = null;
    target.progressBar = null;

    ((TextView) viewEditTextInput).setOnEditorActionListener(null);
    viewEditTextInput = null;
    viewButtonTranslate.setOnClickListener(null);
    viewButtonTranslate = null;
    viewRecyclerViewResult.setOnTouchListener(null);
    viewRecyclerViewResult = null;
  }
}
