/*
 * Extends BaseView to show a list of BlogCommentInfo, signal the end of comments, or show an error
 * string.
 */
package live.ui;

import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;

import mvp.BaseView;

import java.util.List;

public interface CommentView extends BaseView {
    void showComments(List<BlogCommentInfo> result);

    void onCommentsEnd();

    void showCommentError(String error);
}
