/*
 * Lays out up to nine image URLs as a grid of Fresco drawee views, choosing rows and columns from
 * the picture count, or shows one separately sized image when there is only one. onMeasure works
 * out the width of one square cell from the first measured width and reports the grid height.
 * refresh then rebuilds the children on the UI thread and places each one by hand with layout()
 * from its row and column. setUrlList and onLayout share the mIsFirst flag, so a list set before
 * any width is known is drawn once the cell width exists. With more than nine URLs only nine cells
 * are shown, and the ninth can carry a translucent "+N" overlay.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class NinePicsGridLayout extends ViewGroup {

	private final String TAG = "NineGridLayout";

	private float mSpacing; // 图片之间的间距
	private int mOnlyPicShowType; // 当只有一张图片时，样式
	private int mRows; // 行
	private int mColumns; // 列
	private int mTotalWidth;
	private int mSingleWidth;
	private int mImgResId;
	private int mOnlyPicHeight = 300;
	private int mOnlyPicWidth;
	private boolean mShowNumFlag = false;

	/**
	 * Cap on the cells shown, and the base for the "+N" count: for example, 12 URLs give "+3".
	 */
	private static final int MAX_COUNT = 9;
	private static final float DEFUALT_SPACING = 10f;

	/** 判断是否为第一次使用 */
	private boolean mIsFirst;

	/** 显示图片的url */
	private List<String> mUrlList = new ArrayList<>();
	protected Context mContext;
	private ImageOnClickListener imgOnClickListener;

	public interface ImageOnClickListener {
		void onClick(View v, int position, List<String> list);
	}

	/**
	 * With this constructor spacing stays 0 and the single-picture type stays 0, which matches
	 * none of the styles in displayOneImage, and no custom item layout is used.
	 */
	public NinePicsGridLayout(Context context) {
		super(context);
		init(context);
	}

	public NinePicsGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute defaults are 10 px spacing, single-picture type 1, a single-picture height of
		// 100 dp in pixels, and -1 for no custom item layout.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NinePicsGridLayout);
		mSpacing = a.getDimension(R.styleable.NinePicsGridLayout_spacing, DEFUALT_SPACING);
		mOnlyPicShowType = a.getInt(R.styleable.NinePicsGridLayout_only_pic_show_type, 1);
		mOnlyPicHeight = (int) a.getDimension(R.styleable.NinePicsGridLayout_only_pic_height,
				DisplayUtils.dpToPx(100f));
		mImgResId = a.getResourceId(R.styleable.NinePicsGridLayout_image_resources, -1);
		a.recycle();
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mTotalWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The cell width is computed only once: for example, a width of 1000 with spacing 10 gives
		// (1000 - 20) / 3 = 326 px.
		if (mSingleWidth == 0) {
			mSingleWidth = (int) ((mTotalWidth - 2 * mSpacing) / 3);
		}
		int[] size = getMeasureSize();
		setMeasuredDimension(size[0], size[1]);
	}

	/**
	 * <p>
	 * 解决第一次测量宽度为0时，子view宽度为0错误问题
	 * </p>
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are not positioned here, because refresh places them directly, so this only
		// triggers the deferred first refresh once the cell width is known.
		if (mSingleWidth > 0 && mIsFirst) {
			notifyDataSetChanged();
		}
	}

	/**
	 * <p>Description: 通过post重新生成并布局子view</p>
	 */
	public void notifyDataSetChanged() {
		// Cleared before posting so that the following onLayout pass does not queue another
		// refresh.
		this.mIsFirst = false;
		// TimerTask serves only as a Runnable here; post runs it on the UI thread after the
		// current pass.
		post(new TimerTask() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	private void refresh() {
		// Every refresh rebuilds all children from mUrlList; an empty list gives zero rows and a
		// height of 0.
		removeAllViews();
		int length = getListSize(mUrlList);
		if (length == 1) {
			CSSimpleDraweeView imageView = createImageView(0,
					mUrlList.get(0));
			/** 每一个view都添加了点击事件 */
			displayOneImage(imageView);
			addView(imageView);
		} else {
			/**
			 * 判断是几张图，然后定行和列 1，2，3 -> 1 row, 4，5，6 -> 2 rows, 7,8,9 -> 3 rows,
			 * 生成layout参数
			 */
			generateChildrenLayout(getListSize(mUrlList));

			/** 调整宫格显示的宽和高 */
			layoutParams();
			for (int i = 0; i < length; i++) {
				String url = mUrlList.get(i);

				// Indexes 0 to 7 never get the overlay and index 8 may; the loop stops at 8, so at
				// most nine cells exist.
				if (i < 8) {
					CSSimpleDraweeView imgView = createImageView(i, url);
					/** 动态添加子view到该view里面 */
					layoutImageView(imgView, i, false);
				} else if (i == 8) {
					CSSimpleDraweeView imgView = createImageView(i, url);
					layoutImageView(imgView, i, mShowNumFlag);
					break;
				}
			}

		}
	}

	/**
	 * <p>Description: 判断是几张图，然后定行和列，宫格最多就3行3列</p>
	 * <p>Other : 1, 2, 3 -> 1 row, 4 -> 2 rows 2 columns, 5，6 -> 2 rows 3 columns, 7 and more -> 3 rows 3 columns</p>
	 *
	 * @param length 图片的数量
	 */
	private void generateChildrenLayout(int length) {
		if (length <= 0) {
			mRows = mColumns = 0;
		} else if (length <= 3) {
			mRows = 1;
			mColumns = length;
		} else if (length <= 6) {
			mRows = 2;
			// Four pictures use a 2 x 2 square instead of a 3-column row with a gap.
			if (length == 4) {
				mColumns = 2;
			} else {
				mColumns = 3;
			}
		} else {
			mRows = 3;
			mColumns = 3;
		}
	}

	/**
	 * <p>Description: 调整宫格显示的宽和高</p>
	 */
	private void layoutParams() {
		LayoutParams layoutParams = getLayoutParams();
		// Needs layout params already set by the parent: for example, 5 URLs give 2 rows and 326 *
		// 2 + 10 = 662 px.
		layoutParams.height = mRows > 0 ? (int) (mSingleWidth * mRows + mSpacing * (mRows - 1)) : 0;
		setLayoutParams(layoutParams);
	}

	private CSSimpleDraweeView createImageView(final int i, final String url) {
		CSSimpleDraweeView imageView;
		// A custom item layout must have a CSSimpleDraweeView root; any failure to inflate or cast
		// it is rethrown as a RuntimeException.
		if (mImgResId != -1) {
			try {
				imageView = (CSSimpleDraweeView) LayoutInflater.from(mContext).inflate(
						mImgResId, this, false);
			} catch (Exception e) {
				throw new RuntimeException("图片资源根目录必须是CSSimpleDraweeView");
			}
		} else {
			imageView = new CSSimpleDraweeView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The default drawee shows a centered placeholder until the image loads, then
			// center-crops the image.
			GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
					getResources())
					.setPlaceholderImage(R.drawable.ic_default_need_rounded)
					.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
					.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
					.build();
			imageView.setHierarchy(hierarchy);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Reports the cell index together with the whole URL list.
				if (imgOnClickListener != null) {
					imgOnClickListener.onClick(v, i, mUrlList);
				}
			}
		});
		// A null or empty URL leaves the placeholder showing.
		if (!TextUtils.isEmpty(url)) {
			imageView.setImageURI(Uri.parse(url));
		}
		return imageView;
	}

	/**
	 * <p>Description: 如果只有一张图片，按照显示样式调整图片的宽高</p>
	 */
	private void displayOneImage(CSSimpleDraweeView imageView) {
		int newW = 0;
		int newH = 0;

		// Type 1 uses half the width, type 2 uses the explicit size when both values are set, and
		// type 3 uses one grid cell; any other value gives 0 x 0.
		if (mOnlyPicShowType == 1) {
			newW = mTotalWidth / 2;
			newH = mOnlyPicHeight;
		} else if (mOnlyPicShowType == 2) {
			if (mOnlyPicWidth != 0 && mOnlyPicHeight != 0) {
				newW = mOnlyPicWidth;
				newH = mOnlyPicHeight;
			} else {
				newW = mTotalWidth / 2;
				newH = mOnlyPicHeight;
			}
		} else if (mOnlyPicShowType == 3) {
			newW = mSingleWidth;
			newH = mSingleWidth;
		}
		imageView.setLayoutParams(new LayoutParams(newW, newH));
		imageView.layout(0, 0, newW, newH);
		// The container takes the single picture's height instead of a grid height.
		LayoutParams layoutParams = getLayoutParams();
		layoutParams.height = newH;
		setLayoutParams(layoutParams);
	}

	/**
	 * <p>Description: 布局子view，需要时在其上显示剩余图片数</p>
	 */
	private void layoutImageView(CSSimpleDraweeView view, int i, boolean isShowNum) {
		// A cell's origin is (cell + spacing) times its column and row: for example, index 3 of 4
		// pictures is row 1, column 1, at (336, 336) with a 326 px cell.
		int[] position = findPosition(i);
		int leftMargin = (int) ((mSingleWidth + mSpacing) * position[1]);
		int topMargin = (int) ((mSingleWidth + mSpacing) * position[0]);

		view.layout(leftMargin, topMargin, leftMargin + mSingleWidth, topMargin + mSingleWidth);
		addView(view);
		if (isShowNum) {
			int sum = getListSize(mUrlList);
			int more = sum - MAX_COUNT;
			if (more > 0) {
				TextView num = new TextView(mContext);
				num.setText("+" + String.valueOf(more));
				num.setTextColor(Color.WHITE);
				num.setTextSize(30);
				num.setGravity(Gravity.CENTER);
				num.setBackgroundColor(Color.BLACK);
				num.getBackground().setAlpha(120);
				// The overlay covers exactly the ninth cell and is added after it, so it draws on
				// top.
				num.layout(leftMargin, topMargin, leftMargin + mSingleWidth,
						topMargin + mSingleWidth);
				addView(num, new LayoutParams(mSingleWidth, mSingleWidth));
			}
		}
	}

	/**
	 * <p>Description: 找到值为 i 的位置的行和列</p>
	 */
	private int[] findPosition(int i) {
		int[] position = new int[2];
		// Searches for row * mColumns + column == i; an index outside the grid gives row 0, column
		// 0.
		for (int row = 0; row < mRows; row++) {
			for (int column = 0; column < mColumns; column++) {
				if ((row * mColumns + column) == i) {
					position[0] = row;
					position[1] = column;
					return position;
				}
			}
		}
		return position;
	}

	private int getListSize(List<String> list) {
		// Null and empty lists both count as 0.
		return list != null && list.size() != 0 ? list.size() : 0;
	}

	/**
	 * <p>Description: 获得测量的大小</p>
	 */
	private int[] getMeasureSize() {
		int[] size = new int[2];
		int length = getListSize(mUrlList);

		generateChildrenLayout(length);
		int w = mTotalWidth;
		int h = 0;

		if (length > 1) {
			h = (int) (mSingleWidth * mRows + mSpacing * (mRows - 1));
		} else if (length == 1) {
			// For one picture, types 1 and 2 take the configured height and type 3 takes a square
			// cell; other types report a height of 0.
			if (mOnlyPicShowType == 1 || mOnlyPicShowType == 2) {
				h = mOnlyPicHeight;
			} else if (mOnlyPicShowType == 3) {
				h = mSingleWidth;
			}
		}
		size[0] = w;
		size[1] = h;
		return size;
	}

	/**
	 * <p>Description: 设置图片之间的间距</p>
	 */
	public void setSpacing(float spacing) {
		// No redraw is requested here; the value is read at the next measure or refresh.
		this.mSpacing = spacing;
	}

	/**
	 * <p>Description: 设置宽高</p>
	 */
	public void setOnlyPicWidthAndHeight(int w, int h) {
		// The width is used only by single-picture type 2. The view redraws only when exactly one
		// URL is set.
		this.mOnlyPicWidth = w;
		this.mOnlyPicHeight = h;
		if (getListSize(mUrlList) == 1) {
			notifyDataSetChanged();
		}
	}

	/**
	 * <p>Description: 设置为true，当图片数大于9时，在第九个图上显示遮盖以及剩余图片数</p>
	 */
	public void setShowNumFlag(boolean isShowNumFlag) {
		this.mShowNumFlag = isShowNumFlag;
	}

	/**
	 * <p>Description: 设置显示的图片对象</p>
	 */
	public void setUrlList(List<String> urlList) {
		// Copies the URLs into the view's own list, so later changes to the caller's list are not
		// seen.
		this.mUrlList.clear();
		this.mUrlList.addAll(urlList);
		this.mIsFirst = true;
		// mSingleWidth is 0 until the first measure, so drawing then waits for onLayout.
		if (mSingleWidth > 0 && mIsFirst) {
			notifyDataSetChanged();
		}
	}

	public void setImageOnclickListener(ImageOnClickListener imgOnClickListener) {
		this.imgOnClickListener = imgOnClickListener;
	}

}
