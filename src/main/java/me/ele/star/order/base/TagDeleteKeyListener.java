/*
 * Lets one press of the delete key remove a whole tag from an EditText when the cursor sits inside
 * the tag or right after it. onKey checks each TagBoxModel's formatted tag one occurrence at a
 * time. At the first occurrence whose span holds the cursor, it rewrites the text without that
 * occurrence, puts the cursor where the tag began and consumes the key. Other keys, key-up events
 * and presses elsewhere return false.
 */
package me.ele.star.order.base;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Set;

import me.ele.star.order.model.TagBoxModel;

public class TagDeleteKeyListener implements View.OnKeyListener {

    public Set<TagBoxModel> tagBoxes;

    public TagDeleteKeyListener(Set<TagBoxModel> tagBoxes) {
        this.tagBoxes = tagBoxes;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        EditText editText;
        // A view that is not an EditText is passed over with false.
        try {
            editText = (EditText) view;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int selectionStart = editText.getSelectionStart();
            Editable editable = editText.getText();
            // This cast sits outside the try above, so the EditText's text has to be a
            // SpannableStringBuilder.
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) editable;
            // 外部循环确定要检查的标签
            for (TagBoxModel tagBox : tagBoxes) {

                int begin = -1, end = -1;
                String data;
                int tagIndex;
                // 内部是检测标签是否存在于editable中
                do {
                    data = spannableStringBuilder.subSequence(begin == -1 ? 0 : begin, spannableStringBuilder.length()).toString();
                    tagIndex = data.indexOf(tagBox.getFormatTag());
                    // tagIndex is relative to the substring that starts at begin, so adding begin
                    // turns it into a position in the whole text.
                    begin = begin == -1 ? tagIndex : begin + tagIndex;
                    end = begin + tagBox.getFormatTag().length();
                    // 当前标签存在于editable中
                    if (tagIndex != -1) {
                        // The tag is removed only when begin < cursor <= end. Example: a tag
                        // spanning 4 to 7 is removed with the cursor at 5, 6 or 7, but not at 4 or
                        // 8.
                        if (selectionStart == 0 // 最前
                                || selectionStart <= begin  // 最前
                                || selectionStart > end // 最后
                                ) {
                            // 不符合标签的条件（在开头、更前或者更后），继续检测剩下的内容
                            begin = end;
                        } else {
                            // 删除这个标签
                            StringBuilder exceptTagContent = new StringBuilder();
                            exceptTagContent.append(spannableStringBuilder.subSequence(0, begin));
                            exceptTagContent.append(spannableStringBuilder.subSequence(end, spannableStringBuilder.length()));
                            editText.setText(exceptTagContent);
                            editText.setSelection(begin);

                            return true;
                        }
                    }
                    // 没有这个标签了，就确定要检测下一个标签了
                } while (tagIndex != -1 && data.length() >= tagBox.getFormatTag().length());
            }
        }
        return false;
    }
}
