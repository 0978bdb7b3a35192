/*
 * Extends BaseView with upload start and finish signals and a File array result.
 */
package live.ui;

import mvp.BaseView;

import java.io.File;

public interface UploadView extends BaseView {
    void onUploadStart();

    void showUploadFiles(File[] result);

    void onUploadFinish();
}
