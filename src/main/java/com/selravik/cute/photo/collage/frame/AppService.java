/*
 * Retrofit interface with two GET calls, one for stickers and one for photo frames. Each sends the
 * locale as a query parameter and returns a Call wrapping NetResponse<Data>, whose paths are
 * relative to the Retrofit base URL.
 */
package com.selravik.cute.photo.collage.frame;

import com.selravik.cute.photo.collage.frame.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {
    @GET("APP_DG/APP/PhotoEditor/Sticker/CutePhotoCollage_SampleStudio_Stickers.php")
    Call<NetResponse<Data>> getListSticker(@Query("locale") String lang);

    @GET("APP_DG/APP/PhotoEditor/Frames/CutePhotoCollage_SampleStudio_PhotoFrames.php")
    Call<NetResponse<Data>> getListPhotoFrames(@Query("locale") String lang);
}
