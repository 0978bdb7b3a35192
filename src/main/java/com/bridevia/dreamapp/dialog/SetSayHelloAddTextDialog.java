/*
 * A dialog for typing a short greeting. init installs an input filter that rejects characters
 * above U+FFFF and a watcher that shows the running count out of 30 and trims input past 30. The
 * create button trims the text, refuses empty input with a field error and a toast, and otherwise
 * passes it to the TextSubmitListener. The dialog does not dismiss itself, and the listener is
 * dropped in onDestroy.
 */
package com.bridevia.dreamapp.dialog;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.ClickUtils;
import util.ScreenUtils;
import util.ToastUtil;

public class SetSayHelloAddTextDialog extends BaseDialogFragment {

    @BindView(R.id.edit_content)
    public EditText editContent;

    @BindView(R.id.start_text)
    public TextView startText;

    public TextSubmitListener listener;

    public void setListener(TextSubmitListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.sure_create})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.sure_create:
                if (ClickUtils.isFastClick()) {
                    break;
                }
                // Trimmed before the empty check, so input made only of spaces counts as empty and
                // is refused.
                String content= editContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    editContent.setError("输入的内容不能为空");
                    ToastUtil.show("输入的内容不能为空");
                    break;
                }
                if(listener!=null){
                    listener.onSubmit(content);
                }
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_set_say_hello_add_text;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(43);
    }

    @Override
    public void init() {
        // setFilters replaces the EditText's whole filter array, so any filter set in the layout,
        // such as a maxLength, is dropped and the 30 limit rests on the watcher below.
        editContent.setFilters(new InputFilter[]{emojiFilter});
        editContent.addTextChangedListener(new TextWatcher() {
            public CharSequence temp;
            public int editStart;
            public int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                startText.setText(s.length() + "/30字");
                editStart = editContent.getSelectionStart();
                editEnd = editContent.getSelectionEnd();

                // When the text goes over 30 characters, the character before the cursor (plus any
                // selection) is removed and the cursor is put back.
                if (temp.length() > 30) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editEnd;
                    // setText triggers the watcher again, but the length is then at most 30, so
                    // the trim branch does not repeat.
                    editContent.setText(s);
                    editContent.setSelection(tempSelection);
                }
            }
        });
    }

    // Rejects characters outside the Basic Multilingual Plane (e.g. emoji)
    public final InputFilter emojiFilter = new InputFilter() {
        public final Pattern emoji = Pattern.compile("[^\0-\uFFFF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                // Returning "" drops the whole inserted chunk, not just the emoji: pasting "hi😀"
                // inserts nothing. Returning null keeps the input as typed.
                return "";
            }
            return null;
        }
    };

    @Override
    public void onDestroy() {
        // Cleared so the destroyed dialog no longer references the listener.
        listener = null;
        super.onDestroy();
    }

    public interface TextSubmitListener {
        void onSubmit(String text);
    }
}
