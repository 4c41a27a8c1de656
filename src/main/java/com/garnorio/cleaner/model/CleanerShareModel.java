/*
 * Share payload whose title joins the app name and slogan with a hyphen at construction, so the
 * application instance must already exist by then.
 */
package com.garnorio.cleaner.model;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.R;

public class CleanerShareModel extends IModel {

    public String title = OptimizeApplication.getInstance().getString(R.string.app_name) +
        "-"
        + OptimizeApplication.getInstance().getString(R.string.app_slogan);
    public String description = "";
    public String iconUrl = "https://cdn.example/prod/v3/image/template/7252/8c8f/4c9a5fae7af13bd6720904f8.png";


}
