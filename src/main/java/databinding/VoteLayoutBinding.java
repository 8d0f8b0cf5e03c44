/*
 * Binds the vote_layout layout. The bind method casts a view to LinearLayout, and the private
 * constructor fills eleven child fields through find, which throws instead of leaving a field
 * null. The inflate method inflates the layout unattached, attaches it on request, and then calls
 * bind, so inflated views and views passed in from outside get the same checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the vote_layout layout that the vote screen looks up. */
public final class VoteLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView imageVoteItem;
  public final TextView txtVoteTitle;
  public final TextView voteCountText;
  public final TextView txtVoteType;
  public final TextView txtVoteCountMin;
  public final SeekBar seekVoteCounter;
  public final TextView txtVoteCountMax;
  public final TextView txtVoteProgressMin;
  public final TextView txtVoteSubscriptionMoneyMin;
  public final Button btnVoteOrder;
  public final Button btnVoteCancel;

  private VoteLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Each cast runs after find succeeds. A view that has the right id but the wrong type throws
    // ClassCastException here.
    this.imageVoteItem = (ImageView) find(rootView, R.id.image_vote_item);
    this.txtVoteTitle = (TextView) find(rootView, R.id.txt_vote_title);
    this.voteCountText = (TextView) find(rootView, R.id.vote_count_text);
    this.txtVoteType = (TextView) find(rootView, R.id.txt_vote_type);
    this.txtVoteCountMin = (TextView) find(rootView, R.id.txt_vote_count_min);
    this.seekVoteCounter = (SeekBar) find(rootView, R.id.seek_vote_counter);
    this.txtVoteCountMax = (TextView) find(rootView, R.id.txt_vote_count_max);
    this.txtVoteProgressMin = (TextView) find(rootView, R.id.txt_vote_progress_min);
    this.txtVoteSubscriptionMoneyMin = (TextView) find(rootView, R.id.txt_vote_subscription_money_min);
    this.btnVoteOrder = (Button) find(rootView, R.id.btn_vote_order);
    this.btnVoteCancel = (Button) find(rootView, R.id.btn_vote_cancel);
  }

  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // The message uses the id's resource name. A layout missing any of the eleven ids fails
      // here, at bind time, with that name rather than later with a bare null.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VoteLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root is returned for bind to cast. The parent is added
    // separately below.
    View root = inflater.inflate(R.layout.vote_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoteLayoutBinding bind(View rootView) {
    // Throws ClassCastException when rootView is not a LinearLayout.
    return new VoteLayoutBinding((LinearLayout) rootView);
  }
}
