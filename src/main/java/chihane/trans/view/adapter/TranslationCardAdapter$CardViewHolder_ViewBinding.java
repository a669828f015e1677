/*
 * Attaches the three TextViews of a translation card holder and later detaches them. The
 * constructor looks up each view by id in the source view and stores it on the target. unbind
 * clears those fields again.
 */
package chihane.trans.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chihane.trans.R;

public class TranslationCardAdapter$CardViewHolder_ViewBinding<T extends TranslationCardAdapter.CardViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TranslationCardAdapter$CardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textViewQuery = Utils.findRequiredViewAsType(source, R.id.textViewQuery, "field 'textViewQuery'", TextView.class);
    target.textViewExplanation = Utils.findRequiredViewAsType(source, R.id.textViewExplanation, "field 'textViewExplanation'", TextView.class);
    target.textViewSource = Utils.findRequiredViewAsType(source, R.id.textViewSource, "field 'textViewSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewQuery = null;
    target.textViewExplanation = null;
    target.textViewSource = null;

    // Dropping the target reference lets the holder be released and marks this binding as cleared.
    this.target = null;
  }
}
