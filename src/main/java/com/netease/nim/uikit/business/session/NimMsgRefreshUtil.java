package com.netease.nim.uikit.business.session;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Redraws a changed message in the message lists on the screen.
 */
public class NimMsgRefreshUtil {

    public static final NimMsgRefreshUtil instance = new NimMsgRefreshUtil();

    /** The message lists shown now. */
    public final List<BaseMultiItemFetchLoadAdapter> adapters = new ArrayList<>();

    public static NimMsgRefreshUtil getInstance() {
        return instance;
    }

    public void refreshMsg(IMMessage message) {
        for (BaseMultiItemFetchLoadAdapter adapter : new ArrayList<>(adapters)) {
            adapter.refreshMsg(message);
        }
    }
}
