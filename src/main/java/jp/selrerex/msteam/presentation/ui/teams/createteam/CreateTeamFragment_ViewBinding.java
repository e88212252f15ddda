/*
 * Connects a CreateTeamFragment to the layout it inflates. Fields are looked up with
 * findOptionalViewAsType or findViewById, which give null for an absent id, but the five views
 * that get listeners are used without a null check, so the layout must contain those ids. Click
 * listeners and the name text watcher are attached to the raw views kept in this object and
 * detached in unbind(), which also sets every fragment field back to null. The raw references are
 * kept apart from the fragment fields so unbind() can still reach them after the fields are
 * cleared.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.android.R;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;

/**
 * 各フィールドと処理を、その名前の部品に結ぶ(戻る: backButton と onClickBack は imgBack、
 * 完了: doneButton と onClickDone、公開範囲: tvPrivacy と privacyIcon が onClickPrivacy、名前: edtName)
 */
public class CreateTeamFragment_ViewBinding implements Unbinder {
  private CreateTeamFragment target;

  /**
   * These raw views are held only so unbind() can remove their listeners.
   */
  private View doneButtonView;

  private View tvPrivacyView;

  private View backButtonView;

  private View privacyIconView;

  private View edtNameView;

  /**
   * Kept with edtNameView because unbind() must remove this exact watcher instance.
   */
  private TextWatcher edtNameTextWatcher;

  public CreateTeamFragment_ViewBinding(final CreateTeamFragment target, View source) {
    this.target = target;
    // Optional lookup gives null when the id is absent but still checks the type when the view is
    // present.
    target.appbarTitle = Utils.findOptionalViewAsType(source, R.id.appbarTitle, "field 'appbarTitle'", TextView.class);
    edtNameView = source.findViewById(R.id.edtName);
    target.edtName = Utils.findOptionalViewAsType(source, R.id.edtName, "field 'edtName' and method 'onEdtNameChange'", EditText.class);
    target.edtDescription = Utils.findOptionalViewAsType(source, R.id.edtDescription, "field 'edtDescription'", EditText.class);
    doneButtonView = source.findViewById(R.id.doneButton);
    target.doneButton = Utils.findOptionalViewAsType(source, R.id.doneButton, "field 'doneButton' and method 'onClickDone'", ImageView.class);
    target.tvNameLabel = Utils.findOptionalViewAsType(source, R.id.tvNameLabel, "field 'tvNameLabel'", TextView.class);
    tvPrivacyView = source.findViewById(R.id.tvPrivacy);
    target.tvPrivacy = Utils.findOptionalViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onClickPrivacy'", TextView.class);
    backButtonView = source.findViewById(R.id.imgBack);
    // The raw View is stored with no type check, so any view type works under imgBack.
    target.backButton = backButtonView;
    target.imgAvatar = Utils.findOptionalViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", GroupAvatarLayout.class);
    // Read with plain findViewById, with no type check and no error when the id is absent.
    target.privacyGroup = source.findViewById(R.id.privacyGroup);
    privacyIconView = source.findViewById(R.id.privacyIcon);

    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    doneButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
    // A single listener instance serves both the privacy text and its icon, so both send their
    // clicks to onClickPrivacy.
    DebouncingOnClickListener privacyClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    };
    tvPrivacyView.setOnClickListener(privacyClick);
    privacyIconView.setOnClickListener(privacyClick);
    edtNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEdtNameChange();
      }

      // This hook and the next are required by TextWatcher and do nothing.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) edtNameView).addTextChangedListener(edtNameTextWatcher);
  }

  @Override
  public void unbind() {
    CreateTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind() throw above instead of touching
    // fields that were already cleared.
    this.target = null;

    target.appbarTitle = null;
    target.edtName = null;
    target.edtDescription = null;
    target.doneButton = null;
    target.tvNameLabel = null;
    target.tvPrivacy = null;
    target.backButton = null;
    target.imgAvatar = null;
    target.privacyGroup = null;

    // Listeners are removed so the views, if they outlive this binding, no longer call into the
    // fragment.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    privacyIconView.setOnClickListener(null);
    privacyIconView = null;
    ((TextView) edtNameView).removeTextChangedListener(edtNameTextWatcher);
    // Cleared only after the removal above, which needs the same instance that was added.
    edtNameTextWatcher = null;
    edtNameView = null;
  }
}
