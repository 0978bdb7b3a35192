/*
 * Runs the face step of verification: it shows the loading dialog, takes a picture into the cache
 * directory, uploads it, posts the returned URL to the face-compare endpoint and passes the
 * outcome to showVerifyState. setLoadingDialog must be called before startVerify, since the dialog
 * is used with no null check.
 */
package y0;

import com.bridevia.dreamapp.module.face.RealVerifyAct;
import com.dalretec.modellib.net.ApiEndpoints;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.record.widget.CameraView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Map;

import callback.ResultCallback;
import data.UserManager;
import dialog.LoadingDialog;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import util.ToastUtil;

/**
 * The face step of the real-person verification: a picture of the user's face is taken, sent,
 * and compared by the server with the avatar; the screen shows the outcome.
 */
public class FaceVerifyPresenter {

    public final RealVerifyAct activity;
    public LoadingDialog loadingDialog;

    public FaceVerifyPresenter(RealVerifyAct activity) {
        this.activity = activity;
    }

    public static FaceVerifyPresenter with(RealVerifyAct activity) {
        return new FaceVerifyPresenter(activity);
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * The caller gets the result only through showVerifyState, and the dialog is dismissed on both
     * the success path and the error path.
     */
    public void startVerify() {
        loadingDialog.show();
        File face = CameraView.takePicture(activity, new File(activity.getCacheDir(), "face.jpg"));
        // flatMap chains the two requests: the URL from the upload becomes the "image" parameter
        // of the compare post, so a failed upload skips the compare and goes to onError.
        UserManager.uploadImage(face.getPath()).flatMap(new Function<String, ObservableSource<Map<String, String>>>() {
            @Override
            public ObservableSource<Map<String, String>> apply(String url) throws Exception {
                return ApiGenerator.post(ApiEndpoints.faceCompareUrl, new TypeToken<Map<String, String>>() {
                }.getType(), "image", url);
            }
        }).subscribe(new ResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                loadingDialog.dismiss();
                // Only a "result" of exactly "1" counts as a pass; any other value, or a missing
                // key, shows the failed state.
                activity.showVerifyState("1".equals(result.get("result")));
            }

            @Override
            public void onError(String message) {
                loadingDialog.dismiss();
                ToastUtil.show(message);
                activity.showVerifyState(false);
            }
        });
    }
}
