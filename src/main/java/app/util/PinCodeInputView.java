/*
 * Drives a row of single-character verification code boxes found among a container's EditText
 * children. setUp tags each box with its index and attaches a focus listener, the shared
 * PinCodeTextWatcher and a PinCodeKeyListener; these move focus forward on input and back on
 * delete through currentIndex, and call dispatchCode after every change. dispatchCode joins all
 * boxes and reports the code only when none is empty. fillCode spreads a pasted code across the
 * boxes.
 */
package app.util;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quarebex.highrebate.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入框视图类
 */
public class PinCodeInputView {

    /**
     * 验证码输入框视图父控件
     */
    public ViewGroup container;
    /**
     * 验证码框列表
     */
    public List<EditText> inputs = new ArrayList<>();
    /**
     * 验证码完成回调接口
     */
    public OnPinCompleteListener listener;
    /**
     * 当前焦点View索引
     */
    public int currentIndex = 0;

    /**
     * One watcher instance is shared by every box; it relies on currentIndex to know which box
     * changed.
     */
    public TextWatcher watcher = new PinCodeTextWatcher(this);

    /**
     * 绑定控件
     */
    public PinCodeInputView(ViewGroup container, OnPinCompleteListener listener) {
        this.container = container;
        this.listener = listener;
        setUp();
    }

    /**
     * Static accessors through which the watcher and key listener read and move the focus index.
     */
    public static int getIndex(PinCodeInputView view) {
        return view.currentIndex;
    }

    public static int setIndex(PinCodeInputView view, int newIndex) {
        view.currentIndex = newIndex;
        return newIndex;
    }

    public static void refreshCode(PinCodeInputView view) {
        view.dispatchCode();
    }

    public static void moveFocus(PinCodeInputView view, int index) {
        view.focusField(index);
    }

    /**
     * 验证码输入完成的回调方法
     */
    public final void dispatchCode() {

        if (listener == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Example: boxes "1","2","","4" stop at the third box and report nothing; "1","2","3","4"
        // report "1234".
        for (EditText editText : inputs) {

            String text = editText.getText().toString();
            if (text.length() == 0) {
                return; //只要有一个未输入字符，都不会收到验证码输入完成的回调
            }
            stringBuilder.append(text);
        }
        listener.onCodeComplete(stringBuilder.toString());
    }

    /**
     * 获取焦点
     */
    public final void focusField(int index) {
        // Indices below zero or equal to the box count are ignored, so stepping back from the
        // first box or forward past the last does nothing.
        if (index >= 0 && index != inputs.size()) {
            EditText target = inputs.get(index);
            target.setFocusable(true); //获取焦点
            target.setFocusableInTouchMode(true); //同获取焦点属性一起用，为了在点击后获得输入焦点调出软键盘
            target.requestFocus(); //申请焦点
        }
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public final void focusView(Context context, View view) {
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Only an EditText also gets the soft keyboard.
        if (view instanceof EditText) {
            KeyboardUtils.showKeyboard(view);
        }
    }

    /**
     * 填充软键盘输入的验证码
     */
    public void fillCode(String code) {

        // When ScreenUtils.isDigits rejects the code, no box changes.
        if (!ScreenUtils.isDigits(code)) {
            return; //验证码不符合检定规则
        }
        // split("") gives one string per character, e.g. "1234" becomes "1", "2", "3", "4". A
        // shorter code fills the first boxes only.
        String[] codes = code.split("");
        // Each setText also fires the shared watcher, which moves focus and may call dispatchCode.
        for (int i = 0; i < inputs.size() && i < codes.length; i++) {
            inputs.get(i).setText(codes[i]);
        }
    }

    /**
     * 从父容器中查找EditText，设置点击事件等属性
     * getChildCount：返回ViewGroup的子View数目
     * getChildAt(int index)：返回指定索引位置的子View
     */
    public final void setUp() {

        int index = 0;

        for (int i = 0, count = container.getChildCount(); i < count; i++) {

            View view = container.getChildAt(i);
            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                // The tag is the box's position among EditText children only, not among all
                // children; the focus listener reads it back as currentIndex.
                editText.setTag(index);
                editText.setOnFocusChangeListener(new FieldFocusListener());
                editText.addTextChangedListener(watcher);
                editText.setOnKeyListener(new PinCodeKeyListener(this));
                inputs.add(index++, editText);
            }
        }
        // Needs at least one EditText child, or inputs.get(0) throws.
        focusField(0);
        focusView(MyApplication.getInstance(), inputs.get(0));
    }

    /**
     * EditText获取和失去焦点监听接口
     */
    private class FieldFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                //获取当前焦点索引
                currentIndex = setIndex(PinCodeInputView.this, (int) v.getTag());
                EditText currentView = (EditText) v;
                // Placing the cursor after the existing character makes a new keystroke append
                // rather than insert before it.
                currentView.setSelection(currentView.getText().length());
            }
        }
    }

    /**
     * 验证码输入完成的回调接口
     */
    public interface OnPinCompleteListener {
        void onCodeComplete(String code);
    }
}
