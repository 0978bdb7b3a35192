/*
 * Shows one tab of greeting items whose kind comes from the "type" bundle argument ("text",
 * "audio" or "img"), and lets the user add, play, preview and delete them. Loading, sending,
 * uploading and deleting go through SayHelloPresenter, whose results come back through the
 * SayHelloView callbacks, which update the adapter and dismiss the loading and dialog windows.
 * Audio uses one shared MediaPlayer, with lastPosition, lastPath, lastView and playingView
 * tracking the row that last played. Playback is stopped when the tab is hidden, resumed while
 * hidden, or deleted from, and the player is released in onDestroy. The list loads only on the
 * first time the tab becomes visible.
 */
package com.bridevia.dreamapp.module.mine;

import media.PictureConfig;
import media.UrlUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridevia.dreamapp.dialog.SetSayHelloAddTextDialog;
import com.bridevia.dreamapp.dialog.SetSayHelloDeleteDialog;
import com.bridevia.dreamapp.module.dynamic.SpaceItemDecoration;
import com.bridevia.dreamapp.module.face.RealVerifyAct;
import com.bridevia.dreamapp.module.mine.adapter.SetSayHelloAdapter;
import com.bridevia.dreamapp.mvp.presenter.SayHelloPresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.rabbit.common_words.AddAudioWordActivity;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import data.UserManager;

import app.AppContext;

import model.UserInfo2;

import util.ClickUtils;
import util.LoginChecker;
import utils.PictureHelper;
import util.ScreenUtils;
import util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import live.ui.SayHelloView;

import uri.UriUtils;

import com.luck.picture.lib.PictureSelector;

public class SetSayHelloListFragment extends BasePagerFragment implements SayHelloView,
		SwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
	@BindView(R.id.tv_add_hint)
	public TextView tvDddHint;

	public SetSayHelloAdapter adapter;
	public SayHelloPresenter presenter;
	@BindView(R.id.rv_list)
	public RecyclerView rv_list;
	@BindView(R.id.refreshLayout)
	public SwipeRefreshLayout refreshLayout;
	public boolean initialized;
	public String type;
	public UserInfo2 userManager;
	public LoadingDialog loadingDialog;

	@OnClick(R.id.btn_add)
	public void click(View view) {
		// The three type checks are independent ifs, but type holds one value, so at most one
		// branch runs. Text reuses a single dialog instance, and each click sets its listener
		// again so the saved content goes to sendText.
		if ("text".equals(type)) {
			if (getActivity() == null) return;
			if (addTextDialog == null) {
				addTextDialog = new SetSayHelloAddTextDialog();
			}
			addTextDialog.setListener(content -> sendText(content));
			showDialogFragment(getActivity(), addTextDialog);
		}

		if ("audio".equals(type)) {
			if (getActivity() == null) return;
			Intent intent = new Intent(getActivity(), AddAudioWordActivity.class);
			// Request code 1000 is matched in onActivityResult, where the returned audio item is
			// inserted.
			intent.putExtra(AddAudioWordActivity.ACTION_ADD_AUDIO, "auto_set_say_hello");
			startActivityForResult(intent, 1000);
		}

		if ("img".equals(type)) {
			if (getActivity() == null) return;
			// A missing user or status 0 sends the user to real-person verification. Status 1
			// opens the picker for a single image once permissions are granted, and status 2 only
			// shows a waiting message. Any other status does nothing.
			if (userManager == null || userManager.getRealVerifyStatus() == 0) {
				Intent intent = new Intent(getActivity(), RealVerifyAct.class);
				startActivity(intent);
				return;
			}

			if (userManager.getRealVerifyStatus() == 1) {
				LoginChecker.requestPermissions(getActivity(),
						new LoginChecker.PermissionCallback() {
							@Override
							public void onRequestSuccess() {
								PictureHelper.open(SetSayHelloListFragment.this,
										PictureConfig.getStyle(),
										1, 1, true, false, false, null);
							}

							@Override
							public void onRequestFail(String permissionName) {
								ToastUtil.show(String.format("请同意%s，用于访问本地相册图片功能", permissionName));
							}
						}, LoginChecker.getPermissions());
			}

			if (userManager.getRealVerifyStatus() == 2) {
				ToastUtil.show("等待真人认证通过后，才可以使用图片功能");
			}
		}
	}

	/**
	 * Adapter position of the audio row that last played. -1 means nothing has played yet, so the
	 * first tap always takes the switch-item path.
	 */
	public int lastPosition = -1;

	/**
	 * 停止动画
	 */
	public final void stopAnimation(View audioView) {
		// Only an animated background is stopped and swapped for the static icon. A view with any
		// other background is left as it is.
		if (audioView != null) {
			if (audioView.getBackground() instanceof AnimationDrawable) {
				((AnimationDrawable) audioView.getBackground()).stop();
				audioView.setBackgroundResource(R.drawable.ic_set_say_hello_audio_3);
			}
		}
	}

	public final void startAnimation(View audioView) {
		if (audioView != null) {
			if (audioView.getBackground() instanceof AnimationDrawable) {
				((AnimationDrawable) audioView.getBackground()).start();
			}
		}
	}

	public MediaPlayer mediaPlayer;
	public View lastView;
	public String lastPath;
	public View playingView;
	/**
	 * Starts as true, and onHiddenChanged updates it. onResume reads it to choose between stopping
	 * audio and clearing the hidden state.
	 */
	public boolean hidden = true;

	// Returns the local copy of the audio file in the music folder, or null if it is not there
	public String getLocalAudioPath(String url) {
		// The file name is the text after the last "/". For example, ".../voice/abc.mp3" maps to
		// abc.mp3 in the app's external Music directory. A URL with no "/" uses the whole string
		// as the name.
		if (getContext() != null && !TextUtils.isEmpty(url)) {
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), fileName);
			if (!file.exists()) {
				return null;
			}
			return file.getAbsolutePath();
		}
		return null;
	}

	public void stopAudio(final View audioView, final String path) {
		try {
			// The completion listener is removed first so stopping cannot re-enter this method
			// through onCompletion. After the stop, the player is reset and prepared again on the
			// same path and rewound, so it stays ready at position 0. The animation is stopped
			// even when there is no player or preparing fails.
			if (mediaPlayer != null) {
				mediaPlayer.setOnCompletionListener(null);
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				mediaPlayer.seekTo(0);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		stopAnimation(audioView);
	}

	public void playAudio(final View view, final String path) {
		if (TextUtils.isEmpty(path)) {
			ToastUtil.show("文件不存在");
			return;
		}

		// The previous player is stopped and released before the field is replaced with a new one.
		stopAudio(view, path);

		// The old player is released before the field is replaced, so only one native player
		// exists at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		// When playback reaches the end, stopAudio rewinds the player and restores the row's
		// static icon.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopAudio(view, path);
			}
		});

		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}

		if (view != null) {
			// The row's background is switched to the animation drawable before startAnimation
			// runs, because startAnimation only acts on an AnimationDrawable background.
			view.setBackgroundResource(R.drawable.auto_set_say_hello_audio_animation);
		}

		startAnimation(view);
	}


	@Override
	public void initView() {
		// The presenter, current user and loading dialog are recreated on every call. The list and
		// view wiring below run only once, guarded by initialized.
		presenter = new SayHelloPresenter(this);
		userManager = UserManager.getCurrentUser();
		loadingDialog = new LoadingDialog(getContext());
		if (initialized) return;
		initialized = true;
		rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
		rv_list.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(6.0f), ScreenUtils.dp2px(10.0f)));
		adapter = new SetSayHelloAdapter();
		adapter.bindToRecyclerView(rv_list);
		rv_list.setAdapter(adapter);
		((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
		refreshLayout.setFocusableInTouchMode(true);
		refreshLayout.setOnRefreshListener(this);
		adapter.setEnableLoadMore(false);
		adapter.setOnItemChildClickListener(this);
		adapter.setOnItemClickListener(this);

		rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

		rv_list.setNestedScrollingEnabled(false);

		// The hint defaults to the text label and is replaced when type is audio or img.
		String tips = "文字";
		tips = "audio".equals(type) ? "语音" : tips;
		tips = "img".equals(type) ? "图片" : tips;
		tvDddHint.setHint(getString(R.string.set_say_hello_add_hint, tips));
	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_say_hello_list;
	}

	@Override
	public void initDo() {

	}

	@Override
	public void parseBundle(Bundle bundle) {
		super.parseBundle(bundle);
		// type drives every branch in this fragment. Without the "type" argument, none of the add
		// or save branches match.
		type = bundle.getString("type");
	}

	@Override
	public void onRefresh() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}

		if (presenter != null) {
			presenter.loadSayHelloList(type);
		}
	}

	@Override
	public void showSayHelloList(List<SetSayHelloInfo> list) {
		// The list is made visible again whether loading succeeds or fails, and the refresh
		// spinner is stopped in both cases.
		if (rv_list != null && rv_list.getVisibility() == View.GONE) {
			rv_list.setVisibility(View.VISIBLE);
		}

		if (adapter != null) {
			adapter.setNewData(list);

			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
		}
	}

	@Override
	public void showSayHelloError(String msg) {
		if (rv_list != null && rv_list.getVisibility() == View.GONE) {
			rv_list.setVisibility(View.VISIBLE);
		}

		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onTipMsg(String msg) {
		ToastUtil.show(msg);
	}

	@Override
	public void onTipMsg(int msg) {
	}

	private void sendText(String text) {
		// The loading dialog is shown only while the host activity is alive, so it is not shown
		// over a finishing window. The send call still runs either way.
		if (loadingDialog != null && !loadingDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
			loadingDialog.show();
		}

		if (presenter != null) {
			presenter.send(text, "text", null, 0);
		}
	}

	@Override
	public void onSayHelloStart() {

	}

	@Override
	public void onSayHelloSaved(String data, String type, String path, long fileSize) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// A saved item is inserted at the top only when its type matches this tab's type, with
		// status "0". Audio items are not added here; they arrive through the 1000 activity
		// result.
		if ("text".equals(type) && "text".equals(this.type)) {
			if (addTextDialog != null && addTextDialog.isVisible()) {
				addTextDialog.dismiss();
			}

			SetSayHelloInfo info = new SetSayHelloInfo();
			info.content = data;
			info.type = type;
			info.status = "0";

			adapter.addData(0, info);
		}

		if ("img".equals(type) && "img".equals(this.type)) {
			SetSayHelloInfo info = new SetSayHelloInfo();
			info.type = type;
			info.status = "0";
			info.path = path;

			adapter.addData(0, info);
		}
	}

	@Override
	public void onSayHelloUpload(String imgPath, File imgFile) {
		// Forwards an uploaded image's path and file size to send as an "img" item. Nothing is
		// sent when the file or path is missing.
		if (presenter != null && imgFile != null && !TextUtils.isEmpty(imgPath)) {
			presenter.send(null, "img", imgPath, imgFile.length());
		}
	}

	@Override
	public void onSayHelloCount(int position) {
		if (deleteDialog != null && deleteDialog.isVisible()) {
			deleteDialog.dismiss();
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// position is the index passed to presenter.delete. A negative index or one beyond the
		// current data is ignored. Audio is stopped before the row is removed.
		if (position >= 0) {
			if (adapter != null) {
				if (adapter.getData().size() > position) {
					stopAudio(lastView, lastPath); // 停止播放
					adapter.remove(position);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
				case 1: {
					// Only the first picked item is used. A content-style URL is resolved to a
					// file path, and the file is handed to the presenter only if it exists as a
					// regular file.
					List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
					if (list == null || list.isEmpty() || list.get(0) == null) return;

					// 上传图片
					if (presenter == null) return;

					String path = list.get(0).getPath();
					if (UrlUtils.isUrl(path)) {
						path = UriUtils.getPath(AppContext.getApplication(), Uri.parse(path));
					}

					if (TextUtils.isEmpty(path)) return;

					File imgPath = new File(path);
					if (imgPath.exists() && imgPath.isFile()) {
						presenter.uploadAudio(imgPath);
					}

					break;
				}
				case 1000: {
					// 录制语音返回
					SetSayHelloInfo info =
							(SetSayHelloInfo) data.getSerializableExtra("extra_result_audio");
					if (info != null) {
						// The returned item is added only when both it and this tab are of the
						// audio type.
						if (!"audio".equals(info.type) || !"audio".equals(this.type)) return;
						adapter.addData(0, info);
					}
				}
			}
		}
	}

	public void showDialogFragment(FragmentActivity activity, DialogFragment fragment) {
		if (activity == null || fragment == null) return;
		// A DialogFragment that is still added is removed first, because showing an already-added
		// fragment throws. The dialog is not shown if the activity is finishing or destroyed.
		if (fragment.isAdded()) {
			activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		}

		if (!(activity.isDestroyed() || activity.isFinishing())) {
			fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (presenter != null) {
			presenter.detachView();
		}

		// The player is released and set to null first, so the stopAudio call that follows only
		// resets the animation on playingView.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		stopAudio(playingView, lastPath); // 关闭播放

		if (addTextDialog != null && addTextDialog.isVisible()) {
			addTextDialog.dismiss();
		}

		if (deleteDialog != null && deleteDialog.isVisible()) {
			deleteDialog.dismiss();
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// (1)进入界面不会执行  (2)变成不可见状态执行  (3)变成可见状态执行
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The flag is recorded for onResume. Becoming hidden stops the current audio.
		this.hidden = hidden;
		if (hidden) {
			stopAudio(playingView, lastPath);
		}
	}

	public SetSayHelloAddTextDialog addTextDialog;
	public SetSayHelloDeleteDialog deleteDialog;

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		SetSayHelloInfo info = (SetSayHelloInfo) adapter.getItem(position);
		if (info == null) {
			return;
		}

		// Rapid repeat taps are dropped before any action runs.
		if (ClickUtils.isFastClick()) {
			return;
		}

		switch (view.getId()) {
			case R.id.iv_image: {
				ArrayList<LocalMedia> list = new ArrayList<>();
				LocalMedia media = new LocalMedia();
				media.setPath(info.path);
				list.add(media);
				PictureHelper.preview(getActivity(), position, list, false);
				break;
			}
			case R.id.audio_ll: {
				// Tapping the row that last played restarts it on playingView. Tapping another row
				// stops the previous one first, then finds the icon view at the position plus the
				// header count, because the adapter's layout positions include header rows.
				if (lastPosition == position) {
					playAudio(playingView, info.path);
					return;
				}

				stopAudio(lastView, lastPath);  // 切换其他语音，停止掉原来播放的语音
				lastView = null;
				// 播放动画
				View audioView = adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.iv_audio_play);
				playingView = audioView;
				playAudio(audioView, info.path);

				lastPosition = position;
				lastPath = info.path;
				lastView = audioView;
				break;
			}
			case R.id.btn_delete: {
				if (deleteDialog == null) {
					deleteDialog = new SetSayHelloDeleteDialog();
				}
				deleteDialog.setListener(new SetSayHelloDeleteDialog.ActionListener() {
					@Override
					public void doCancelAction() {
						deleteDialog.dismiss();
					}

					@Override
					public void doOkAction() {
						if (loadingDialog != null && !loadingDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
							loadingDialog.show();
						}
						if (presenter != null) {
							presenter.delete(info.id, position);
						}
					}
				});
				showDialogFragment(getActivity(), deleteDialog);
				break;
			}
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// When not hidden, this only clears the hidden flag through onHiddenChanged(false). When
		// hidden, it stops any audio.
		if (!hidden) {
			onHiddenChanged(false);
		} else {
			stopAudio(playingView, lastPath);
		}
	}

	@Override
	public void onRealVisible(boolean isVisibleToUser, boolean isFirst) {
		// The list loads only on the first visible call. Every other visibility change, including
		// becoming invisible, stops audio.
		if (isFirst && isVisibleToUser) {
			onRefresh();
		} else {
			stopAudio(playingView, lastPath);
		}
	}
}
