package app.di;

import android.app.Application;

import io.ixrefen.app.DataUpdateViewModel;
import io.ixrefen.app.api.DownloadService;

/** Builds a new DataUpdateViewModel on every call. */
public abstract class DataUpdateViewModelProvider implements dagger.internal.Factory {
	public static DataUpdateViewModel provideDataUpdateViewModel(Application context, DownloadService downloadService) {
		return new DataUpdateViewModel(context, downloadService);
	}
}
