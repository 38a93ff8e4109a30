/*
 * Binds a SendTrendsActivity. It fills the input box, the RecyclerView and the send TextView, and
 * routes clicks on send and close to target.onClick. The send view serves as both a field and a
 * click source, so it is looked up once and then type-checked. unbind() nulls the three fields,
 * removes both listeners and rejects a second call.
 */
package com.design.decorate.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.design.decorate.R;

public final class SendTrendsActivity_ViewBinding implements Unbinder {
  private SendTrendsActivity target;

  private View viewImvClose;

  private View viewTvSend;

  @UiThread
  public SendTrendsActivity_ViewBinding(SendTrendsActivity target) {
    // Uses the decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendTrendsActivity_ViewBinding(final SendTrendsActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups are required and type-checked. A missing view or wrong class throws, naming the
    // field in the message.
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The description names both the field and the method, so an absent tv_send reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    // castView checks that the found view is a TextView and throws otherwise. The same object is
    // then stored as viewTvSend for the listener.
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view is needed only for its click, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.imv_close, "method 'onClick'");
    viewImvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendTrendsActivity target = this.target;
    // A second unbind() fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
    target.recyclerView = null;
    // tvSend and viewTvSend refer to the same view: this line drops the activity's reference, and
    // the line that nulls viewTvSend drops the binding's.
    target.tvSend = null;

    viewImvClose.setOnClickListener(null);
    viewImvClose = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
