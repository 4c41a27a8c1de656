/*
 * A scan is driven entirely by the ScanListener set up in scanFiles. startScan begins the walk,
 * and onFolderEntered maps the library's percent into this scanner's progress range. Items are
 * created only in the listener's onFinish, which onStopped also reaches. That call builds the
 * items and reports each through onItemFound, then sorts them into output before calling
 * callback.onFinish. scan and scanRange return nothing, so callers read results from output or
 * from the callback.
 */
package com.sydetec.cleaner.engine.trash.scanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gerenvip.filescaner.FileInfo;
import com.gerenvip.filescaner.FileScanner;
import com.gerenvip.filescaner.FileTypes;
import com.gerenvip.filescaner.PathFilter;
import com.gerenvip.filescaner.ScanListener;
import com.gerenvip.filescaner.ScanSettings;
import com.sydetec.cleaner.engine.settings.EngineSettings;
import com.sydetec.cleaner.engine.trash.LargeFileItem;
import com.sydetec.cleaner.engine.trash.TrashCallback;
import com.sydetec.cleaner.engine.trash.TrashItem;
import com.sydetec.cleaner.engine.trash.scanner.filter.LargeFileFilter;
import com.sydetec.common.io.FileUtils;
import com.sydetec.common.lang.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds files of at least minFileSize (10 MB) through the FileScanner, then classifies and sorts
 * them by sortType.
 */
public class LargeFileScanner extends TrashScanner {

	/**
	 * Passed to setMinSize on every scan.
	 */
	private long minFileSize = 10L * 1024 * 1024;
	/**
	 * Passed to setSkipHidden, so hidden entries are skipped while it is true.
	 */
	private boolean filterEnabled = true;
	/**
	 * This LENGTH_ASC default survives only when the three-argument constructor gets null. The
	 * two-argument constructor passes LENGTH_DESC.
	 */
	private LargeFileItem.SortType sortType = LargeFileItem.SortType.LENGTH_ASC;

	/**
	 * Compares only the first character's code, so upper and lower case sort apart: "Zip" comes
	 * before "apple" because 'Z' (90) is less than 'a' (97). Collections.sort is stable, so names
	 * sharing a first character keep their found order. An empty name makes charAt(0) throw.
	 */
	private Comparator<LargeFileItem> azComparator = new Comparator<LargeFileItem>() {
		public int compareItems(LargeFileItem a, LargeFileItem b) {
			return a.name.charAt(0) - b.name.charAt(0);
		}

		@Override
		public int compare(LargeFileItem lhs, LargeFileItem rhs) {
			return compareItems(lhs,rhs);
		}
	};

	private Comparator<LargeFileItem> zaComparator = new Comparator<LargeFileItem>() {
		public int compareItems(LargeFileItem a, LargeFileItem b) {
			return b.name.charAt(0) - a.name.charAt(0);
		}

		@Override
		public int compare(LargeFileItem lhs, LargeFileItem rhs) {
			return compareItems(lhs,rhs);
		}
	};

	/**
	 * Long.compare orders full 64-bit sizes without the overflow that casting a difference to int
	 * could cause.
	 */
	private Comparator<LargeFileItem> lengthAscComparator = new Comparator<LargeFileItem>() {
		public int compareItems(LargeFileItem a, LargeFileItem b) {
			return Long.compare(a.size, b.size);
		}

		@Override
		public int compare(LargeFileItem lhs, LargeFileItem rhs) {
			return compareItems(lhs,rhs);
		}
	};

	private Comparator<LargeFileItem> lengthDescComparator = new Comparator<LargeFileItem>() {
		public int compareItems(LargeFileItem a, LargeFileItem b) {
			return Long.compare(b.size, a.size);
		}

		@Override
		public int compare(LargeFileItem lhs, LargeFileItem rhs) {
			return compareItems(lhs,rhs);
		}
	};

	public LargeFileScanner(@NonNull Context context, @Nullable LargeFileItem.SortType sortType, @Nullable TrashCallback callback) {
		super(context, callback);
		// ScanSettings.debug is a static field, so this setting applies to every FileScanner, not
		// just this instance.
		ScanSettings.debug = EngineSettings.debug;
        if (sortType != null) {
		    this.sortType = sortType;
        }
	}

	public LargeFileScanner(@NonNull Context context, @Nullable TrashCallback callback) {
        this(context, LargeFileItem.SortType.LENGTH_DESC, callback);
	}

	/**
	 * The public entry points always pass a null filter and isRoot false.
	 */
	public void scanRange(@NonNull List<TrashItem> output, int progressStart, int progressEnd) {
		scanFiles(output, null, false, progressStart, progressEnd);
	}

	public void scan(@NonNull List<TrashItem> output) {
		scanRange(output, 0, 100);
	}

	private <T extends LargeFileFilter> void scanFiles(@Nullable final List<TrashItem> output, @Nullable final T filter,
													   boolean isRoot, final int progressStart, final int progressEnd) {
        if (notifyEnabled && callback != null) {
            callback.onStart();
        }

		final List<LargeFileItem> temp = new ArrayList<>();
		final int range = progressEnd - progressStart;

		// A fresh FileScanner per call keeps each scan's listener and found-file list separate.
		final FileScanner scanner = new FileScanner(context, 1);
		scanner.setMinSize(minFileSize);
		scanner.setSkipHidden(filterEnabled);
		scanner.setListener(new ScanListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish(@Nullable List<FileInfo> fileInfos) {
				// A null list falls back to scanner.getFoundFiles(). onStopped() also ends up here by
				// passing null.
				if (fileInfos == null) {
					fileInfos = scanner.getFoundFiles();
				}

				if (fileInfos != null) {
					for (FileInfo file : fileInfos) {
						LargeFileItem item = createItem(file);
						temp.add(item);

						if (callback != null) {
							callback.onItemFound(item);
						}
					}
				}

				// output receives the items inside sortItems, in found order for DEFAULT.
				sortItems(temp, output);

				if (callback != null && notifyEnabled) {
					// With no output list, temp is copied into a List<TrashItem>, because a
					// List<LargeFileItem> cannot be passed where List<TrashItem> is expected.
					callback.onFinish(output != null ? output : toTrashItems(temp));
				}

			}

			@Override
			public void onFileFound(FileInfo fileInfo, int percent) {
			}

			@Override
			public void onFolderEntered(String path, int percent) {
				if (callback != null) {
					// For example, progressStart 0, range 50 and percent 40 give 0 + 50 * 40 / 100
					// = 20.
					int progress = progressStart + range * percent / 100;
					callback.onProgress(progress, path);
				}
			}

			@Override
			public void onStopped() {
				onFinish(null);
			}
		});

		if (filter != null) {
			// One filter.accept test decides both files and folders.
			scanner.setPathFilter(new PathFilter() {
				@Override
				public boolean acceptFile(String path) {
					return filter.accept(path);
				}

				@Override
				public boolean acceptFolder(String path) {
					return filter.accept(path);
				}
			});
		}

		scanner.startScan(isRoot);

	}

	private LargeFileItem createItem(FileInfo file) {
		LargeFileItem item = new LargeFileItem();
		item.path = file.getFilePath();
		item.name = FileUtils.getFileName(file.getFilePath());
		item.size = file.getFileSize();
		classifyItem(file, item);
		return item;
	}

	/**
	 * Checks run in a fixed order and the first match wins: video 1, audio 2, image 3, apk 4, ttf
	 * 5, archive 6. For example, "a.apk" matches none of the first three, so it gets 4. With no
	 * match, fileType keeps whatever LargeFileItem starts with.
	 */
	private void classifyItem(FileInfo file, LargeFileItem item) {
		String filePath = file.getFilePath();
		boolean isMovie = FileTypes.getInstance().isVideo(filePath);
		boolean isSound = FileTypes.getInstance().isAudio(filePath);
		boolean isPic = FileTypes.getInstance().isImage(filePath);

		boolean isApp = false;
		boolean isText = false;
		boolean isZip = false;

		final String suffix = FileUtils.getExtension(filePath);
		if (!TextUtils.isEmpty(suffix)) {
			isApp = "apk".equalsIgnoreCase(suffix);
			isText = "ttf".equalsIgnoreCase(suffix);
			isZip = StringUtils.equalsAny(suffix, new String[]{"zip", "rar", "7z", "gz", "tar"});
		}

		if (isMovie) {
			item.fileType = 1;
		} else if (isSound) {
			item.fileType = 2;
		} else if (isPic) {
			item.fileType = 3;
		} else if (isApp) {
			item.fileType = 4;
		} else if (isText) {
			item.fileType = 5;
		} else if (isZip){
			item.fileType = 6;
		}
	}

	/**
	 * DEFAULT, or any other value, leaves the comparator null, so the list keeps found order.
	 * Sorting reorders input in place. addAll then appends after anything output already held.
	 */
	private void sortItems(@NonNull List<LargeFileItem> input, @Nullable List<TrashItem> output) {
		Comparator<LargeFileItem> comparator = null;
		if (sortType == LargeFileItem.SortType.A_Z) {
			comparator = azComparator;
		} else if (sortType == LargeFileItem.SortType.Z_A) {
			comparator = zaComparator;
		} else if (sortType == LargeFileItem.SortType.LENGTH_ASC) {
			comparator = lengthAscComparator;
		} else if (sortType == LargeFileItem.SortType.LENGTH_DESC) {
			comparator = lengthDescComparator;
		}

		if (comparator != null) {
			Collections.sort(input, comparator);
		}

		if (output != null) {
			output.addAll(input);
		}
	}

	@NonNull
	private List<TrashItem> toTrashItems(@NonNull List<LargeFileItem> items) {
		List<TrashItem> temp = new ArrayList<>();
		temp.addAll(items);
		return temp;
	}
}
