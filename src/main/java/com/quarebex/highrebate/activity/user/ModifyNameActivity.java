/*
 * Edits one text value and returns it to the calling screen. The "type" extra picks the labels (0
 * for nickname, anything else for WeChat ID), and the "data" extra pre-fills the field. On submit,
 * a non-empty value is returned with RESULT_OK under the extra "data". An empty value shows a
 * toast and leaves without setting a result, so the caller gets RESULT_CANCELED, the platform
 * default.
 */
package com.quarebex.highrebate.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.widget.HeadView;

import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

@ActivityLayout(R.layout.activity_alter_name)
public class ModifyNameActivity extends BaseActivity {

  @BindView
  public HeadView mHeadView;
  @BindView
  public EditText mInputName;
  @BindView
  public ImageView mClear;
  @BindView
  public TextView mSubmit;

  @ActivityExtra
  public int type;
  @ActivityExtra
  public String data;

  @Override
  public void refreshData(int loadMode) {

  }

  @Override
  public void initData() {
    if (type == 0) {
      mHeadView.setTitle(R.string.nickname);
      mInputName.setHint("请输入昵称");
    } else {
      mHeadView.setTitle(R.string.wechat_id);
      mInputName.setHint("请输入微信号");
    }
    mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
      @Override
      public void onClick() {
        onBackPressed();
      }
    });
    mInputName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        if (TextUtils.isEmpty(mInputName.getText().toString())) {
          mClear.setVisibility(View.GONE);
        } else {
          mClear.setVisibility(View.VISIBLE);
        }
      }
    });
    // The field is pre-filled after the watcher is attached, so the clear icon already matches the
    // initial text. The cursor is then moved to the end.
    mInputName.setText(data);
    mInputName.setSelection(mInputName.length());
  }

  @OnClick
  public void mClear() {
    mInputName.setText("");
    mClear.setVisibility(View.GONE);
  }

  @OnClick
  public void mSubmit() {
    // An empty field still closes the screen, but without calling setResult.
    if (TextUtils.isEmpty(mInputName.getText().toString())) {
      Toast.makeText(mCtx, "输入为空", Toast.LENGTH_SHORT).show();
      onBackPressed();
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("data", mInputName.getText().toString());
    setResult(RESULT_OK, intent);
    onBackPressed();
  }
}
