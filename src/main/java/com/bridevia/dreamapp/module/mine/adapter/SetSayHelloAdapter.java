/*
 * Binds greeting rows: the item's type picks which of the text, image and audio views is shown,
 * its status string picks the review label, and taps on the image, audio and delete views go to
 * the adapter's child-click listener.
 */
package com.bridevia.dreamapp.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.quyx.dream.R;

import image.ImageLoader;

/**
 * One greeting a row: its text, its picture or its voice clip (tap to play), the review state and
 * a delete button.
 */
public class SetSayHelloAdapter extends BaseQuickAdapter<SetSayHelloInfo, BaseViewHolder> {

    public SetSayHelloAdapter() {
        super(R.layout.item_set_say_hello);
    }

    @Override
    public void convert(BaseViewHolder helper, SetSayHelloInfo item) {
        helper.setGone(R.id.tv_content, "text".equals(item.type))
                .setGone(R.id.iv_image, "img".equals(item.type))
                .setGone(R.id.audio_ll, "audio".equals(item.type))
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_status, "0".equals(item.status) ? R.string.set_say_hello_checking
                        : "2".equals(item.status) ? R.string.set_say_hello_refused : R.string.set_say_hello_passed)
                .addOnClickListener(R.id.iv_image, R.id.audio_ll, R.id.btn_delete);
        // Only image rows load a picture, and item.path holds it.
        if ("img".equals(item.type)) {
            ImageLoader.load(item.path, helper.getView(R.id.iv_image));
        }
    }
}
