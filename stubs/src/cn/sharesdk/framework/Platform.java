// Stand-in for ShareSDK (posting to other services): no service behind it; every share reports an error.
package cn.sharesdk.framework;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Action 9 is ShareSDK's "share". */
	public void share(ShareParams params) {
		if (listener != null) {
			// Always onError, at once on the caller's thread; ShareSDK sends the share and answers
			// later.
			listener.onError(this, 9, new UnsupportedOperationException(name + " sharing is not available"));
		}
	}

	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setTitleUrl(String titleUrl) {
		}

		public void setText(String text) {
		}

		public void setImageUrl(String imageUrl) {
		}

		public void setUrl(String url) {
		}

		public void setShareType(int shareType) {
		}
	}
}
