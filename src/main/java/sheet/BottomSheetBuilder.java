/*
 * Builds an AlertDialog list whose rows are the items' names, in order. setData must come before
 * show. A tap on row i routes the action of items.get(i) through ActionRouter.
 */
package sheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import action.ActionRouter;
import model.PopupItem;
import model.UserInfo2;

/**
 * A bottom menu of the server's rows about a user; a tapped row opens its action link.
 */
public class BottomSheetBuilder {
    public final Activity activity;
    public UserInfo2 user;
    public List<PopupItem> items;

    public BottomSheetBuilder(Activity activity) {
        this.activity = activity;
    }

    public BottomSheetBuilder setData(UserInfo2 user, List<PopupItem> items) {
        this.user = user;
        this.items = items;
        return this;
    }

    public void show() {
        // Names are copied in item order, so a row's index in the dialog matches its index in
        // items.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the items field at tap time, so a later setData changes what a tap
                        // opens but not the rows shown.
                        ActionRouter.route(activity, items.get(which).action);
                    }
                })
                .show();
    }
}
