/*
 * Takes all its behaviour unchanged from GalleryImagesActivityAbstract and adds nothing of its
 * own.
 */
package com.beldabex.android.app;

import com.beldabex.android.gallery.GalleryImagesActivityAbstract;

public class GalleryImagesActivity extends GalleryImagesActivityAbstract {
}
