package app.di;

import io.ixrefen.app.DataUpdateViewModel;
import io.ixrefen.app.LoadingActivity;
import io.ixrefen.app.api.DownloadService;

/** Writes LoadingActivity's injected fields. */
public abstract class LoadingActivityFieldInjector {
	public static void injectDataUpdateViewModel(LoadingActivity object, DataUpdateViewModel loadingModel) {
		object.loadingModel = loadingModel;
	}

	public static void injectDownloadService(LoadingActivity object, DownloadService downloadService) {
		object.downloadService = downloadService;
	}
}
