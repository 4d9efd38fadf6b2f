/*
 * Shows a bottom sheet that shares a title, text, link and the launcher icon to the WEIXIN,
 * WEIXIN_CIRCLE or SINA platforms through the Umeng share SDK, or opens an SMS composer instead.
 * newInstance packs the strings into the arguments bundle, and onCreateDialog builds the sheet and
 * captures the host activity. On every tap, onClick reads the arguments and then starts the chosen
 * share or closes the sheet. umShareListener shows a toast for each outcome and closes the sheet
 * after a successful share, while onActivityResult passes results on to UMShareAPI.
 */
package com.fenvatro.oneroad.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvatro.oneroad.R;
import com.fenvatro.oneroad.util.DpUtils;
import com.fenvatro.oneroad.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.functions.Action1;

/**
 * 分享Dialog
 * <p>
 *
 * @ClassName: ShareDialog
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {
    private static final String CONTENT = "content";
    private static final String TITLE = "title";
    public static final String URL = "url";

    /**
     * The dialog built in onCreateDialog; umShareListener dismisses it directly after a successful
     * share.
     */
    private Dialog mShareDialog;
    /**
     * Set in onCreateDialog; onClick and onActivityResult both use it, so they assume the dialog
     * was created first.
     */
    private FragmentActivity mActivity;
    /**
     * Refreshed from the arguments on each click; the WEIXIN_CIRCLE share reads it later, when the
     * permission answer arrives.
     */
    private String mUrl;

    public static ShareDialog newInstance(String title, String content, String url) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        // A null or empty content falls back to the title, so newInstance("Trip", "", url) stores
        // "Trip" under both TITLE and CONTENT.
        if (TextUtils.isEmpty(content)) {
            bundle.putString(CONTENT, title);
        } else {
            bundle.putString(CONTENT, content);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mShareDialog = new Dialog(getContext(), R.style.DefaultDialog);
        mShareDialog.setContentView(R.layout.dialog_share);

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int winWidth = wm.getDefaultDisplay().getWidth();

        TextView wechat = (TextView) mShareDialog.findViewById(R.id.tv_share_wechat);
        TextView friendzone = (TextView) mShareDialog.findViewById(R.id.tv_share_friendzone);
        TextView sina = (TextView) mShareDialog.findViewById(R.id.tv_share_sina);
        TextView message = (TextView) mShareDialog.findViewById(R.id.tv_share_message);
        TextView cancel = (TextView) mShareDialog.findViewById(R.id.tv_share_cancel);

        // All five rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        wechat.setOnClickListener(this);
        friendzone.setOnClickListener(this);
        sina.setOnClickListener(this);
        message.setOnClickListener(this);
        cancel.setOnClickListener(this);

        Window dialogWindow = mShareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The height is 210 passed through DpUtils.fontDp2Px, and with BOTTOM gravity the
        // full-width sheet sits at the foot of the screen.
        dialogWindow.setLayout(winWidth, DpUtils.fontDp2Px(210));

        mActivity = getActivity();
        return mShareDialog;
    }

    /**
     * Only a successful share closes the sheet; an error or a cancel just shows a toast and leaves
     * the sheet open for another pick.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
            mShareDialog.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };

    @Override
    public void onClick(View v) {
        // These are read again on every tap, cancel included, from the bundle that newInstance
        // sets.
        final String title = getArguments().getString(TITLE);
        final String content = getArguments().getString(CONTENT);
        mUrl = getArguments().getString(URL);

        // The app's launcher icon is the thumbnail for every platform share.
        final UMImage image = new UMImage(mActivity, R.mipmap.ic_launcher);
        // A fresh loading dialog with a smile and no buttons is built on each tap and handed to
        // the SDK through the static Config.dialog, replacing the one from any earlier tap.
        BaseDialog dialog = new BaseDialog(mActivity);
        dialog.setEmoji(BaseDialog.SMILE);
        dialog.setTip(mActivity.getString(R.string.loading));
        dialog.setNoButton();
        Config.dialog = dialog;
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).withTitle(title).withText(content)
                        .withMedia(image).withTargetUrl(mUrl).share();
                break;
            case R.id.tv_share_friendzone:
                // Unlike the other platforms, WEIXIN_CIRCLE first requests WRITE_EXTERNAL_STORAGE.
                // The share runs later in the callback, only when the permission is granted, and a
                // denial shows no toast.
                RxPermissions.getInstance(getContext())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(umShareListener).withTitle(title)
                                            .withText(content).withMedia(image).withTargetUrl(mUrl)
                                            .share();
                                }
                            }
                        });
                break;
            case R.id.tv_share_sina:
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withTitle(title).withText(content).withMedia(image).withTargetUrl(mUrl)
                        .share();
                break;
            case R.id.tv_share_message:
                // SMS has no separate title field, so title and content are joined directly with
                // no separator. Sharing "A" with content "B" sends "AB"; a content that fell back
                // to the title is sent once.
                sendSms(mActivity, TextUtils.equals(title, content) ? title : title + content);
                break;
            case R.id.tv_share_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Opens an SMS composer with no recipient and the text prefilled through the sms_body extra;
     * if no app handles smsto:, startActivity throws ActivityNotFoundException.
     */
    public static void sendSms(Context context, String content) {

        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to UMShareAPI for mActivity, so the SDK sees the outcome of
        // platforms that answer through activity results.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

}
