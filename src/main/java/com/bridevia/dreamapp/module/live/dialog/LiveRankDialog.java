/*
 * Shows a dialog that lists ranking rows fetched from the server for one room. showDialog puts the
 * type and the room id into the fragment arguments, and parseBundle reads them back into the
 * fields. init posts both values to the club rank endpoint, then fills the layout's ListView with
 * an ArrayAdapter. The request reads roomId and type, so they have to come from the arguments that
 * parseBundle stored.
 */
package com.bridevia.dreamapp.module.live.dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.quyx.dream.R;

import java.util.List;

import callback.ResultCallback;
import util.ToastUtil;

/**
 * The points ranking of a room (type 6: a club room), highest first, one "nickname  score" row
 * each, from the server.
 */
public class LiveRankDialog extends BaseDialogFragment {

    /** One ranked user. */
    public static class RankRow {
        /**
         * Gson fills these fields from each element of the response array; userid is parsed but
         * toString does not use it.
         */
        public String userid;
        public String nickname;
        public String score;

        @Override
        public String toString() {
            // An ArrayAdapter with simple_list_item_1 shows each item's toString, so this string
            // is the row text. For example, nickname Ann with score 120 gives "Ann  120", with two
            // spaces. A null nickname or score prints as "null".
            return nickname + "  " + score;
        }
    }

    public int type;
    public String roomId;

    /**
     * info must not be null because its roomId is read here. The listener is handed to the base
     * class, and nothing in this class calls it.
     */
    public static LiveRankDialog showDialog(FragmentActivity activity, int type, LiveCommonInfo info, ResultListener listener) {
        LiveRankDialog dialog = new LiveRankDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("roomId", info.roomId);
        dialog.setArguments(args);
        dialog.setResultListener(listener);
        showDialogFragment(activity, dialog);
        return dialog;
    }

    @Override
    public void parseBundle(@NonNull Bundle args) {
        // When a key is absent, getInt falls back to 0 and getString to null.
        type = args.getInt("type");
        roomId = args.getString("roomId");
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_live_rank;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void init() {
        final ListView list = getView().findViewById(R.id.list);
        // The TypeToken keeps the generic List<RankRow> type so the response can be parsed into
        // rows. The room id and type are sent under the names roomid and type.
        ApiGenerator.<List<RankRow>>post(ApiEndpoints.clubRankUrl, new TypeToken<List<RankRow>>() {
        }.getType(), "roomid", roomId, "type", type).subscribe(new ResultCallback<List<RankRow>>() {
            @Override
            public void onSuccess(List<RankRow> rows) {
                // The callback can arrive after the dialog has lost its context, when getContext()
                // is null. The rows are then dropped instead of building an adapter without a
                // context.
                if (getContext() != null) {
                    list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
                }
            }

            @Override
            public void onError(String msg) {
                // A failure only shows the message, and the list stays empty.
                ToastUtil.show(msg);
            }
        });
    }
}
