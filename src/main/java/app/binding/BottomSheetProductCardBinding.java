/*
 * Holds typed references to the views of the bottom_sheet_product_card layout, so callers can
 * reach them without their own lookups. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by resource id, stops at the first one that is absent and throws
 * with that id's resource name; otherwise it passes all results to the private constructor. Two
 * children, dishesInfo and errorMessageInclude, are wrapped in their own binding objects instead
 * of being stored as plain views. Instances only come from bind, so every public field is non-null
 * once an object exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.it.swip.R;
import com.it.swip.ui.custom.view.PagerIndicator;
import com.it.swip.ui.custom.view.RoundedCornerLayout;
import com.it.swip.ui.custom.view.buttons.LoaderButtonView;
import com.it.swip.ui.custom.view.cards.CounterView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetProductCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RoundedCornerLayout so callers get the concrete root type without casting.
   */
  private final RoundedCornerLayout rootView;

  public final TextView allergens;

  public final TextView characteristics;

  public final ImageView clockIcon;

  public final ImageButton closeButton;

  public final LinearLayout dataWrapper;

  public final View delimiter;

  public final TextView description;

  public final TextView discountPrice;

  /**
   * Holds the nested binding that NutritionInfoBinding.bind built over the view found under
   * dishes_info, not that view itself.
   */
  public final NutritionInfoBinding dishesInfo;

  /**
   * Likewise a nested ErrorStateBinding, created from the view found under error_message_include.
   */
  public final ErrorStateBinding errorMessageInclude;

  public final LinearLayout footerButtons;

  public final LinearLayout footerInfo;

  public final LinearLayout fpcWrapper;

  public final PagerIndicator imageIndicator;

  public final ViewPager imageSlider;

  public final ProgressBar loader;

  public final RecyclerView modifiersList;

  public final TextView name;

  public final LoaderButtonView orderButton;

  public final TextView originalPrice;

  public final CounterView productCounter;

  public final TextView productName;

  public final TextView sizeHeader;

  public final LinearLayout sizesLayout;

  public final RecyclerView sizesList;

  public final RecyclerView tags;

  public final TextView timeText;

  public final TextView weightDistribution;

  public final LinearLayout workingTimeWrapper;

  /**
   * Private, so the only way to get an instance is through bind, which has already found each
   * argument; the constructor only stores references and does no checks of its own.
   */
  private BottomSheetProductCardBinding(RoundedCornerLayout rootView,
      TextView allergens, TextView characteristics, ImageView clockIcon,
      ImageButton closeButton, LinearLayout dataWrapper,
      View delimiter, TextView description, TextView discountPrice,
      NutritionInfoBinding dishesInfo, ErrorStateBinding errorMessageInclude,
      LinearLayout footerButtons, LinearLayout footerInfo,
      LinearLayout fpcWrapper, PagerIndicator imageIndicator,
      ViewPager imageSlider, ProgressBar loader,
      RecyclerView modifiersList, TextView name,
      LoaderButtonView orderButton, TextView originalPrice,
      CounterView productCounter, TextView productName,
      TextView sizeHeader, LinearLayout sizesLayout,
      RecyclerView sizesList, RecyclerView tags, TextView timeText,
      TextView weightDistribution, LinearLayout workingTimeWrapper) {
    this.rootView = rootView;
    this.allergens = allergens;
    this.characteristics = characteristics;
    this.clockIcon = clockIcon;
    this.closeButton = closeButton;
    this.dataWrapper = dataWrapper;
    this.delimiter = delimiter;
    this.description = description;
    this.discountPrice = discountPrice;
    this.dishesInfo = dishesInfo;
    this.errorMessageInclude = errorMessageInclude;
    this.footerButtons = footerButtons;
    this.footerInfo = footerInfo;
    this.fpcWrapper = fpcWrapper;
    this.imageIndicator = imageIndicator;
    this.imageSlider = imageSlider;
    this.loader = loader;
    this.modifiersList = modifiersList;
    this.name = name;
    this.orderButton = orderButton;
    this.originalPrice = originalPrice;
    this.productCounter = productCounter;
    this.productName = productName;
    this.sizeHeader = sizeHeader;
    this.sizesLayout = sizesLayout;
    this.sizesList = sizesList;
    this.tags = tags;
    this.timeText = timeText;
    this.weightDistribution = weightDistribution;
    this.workingTimeWrapper = workingTimeWrapper;
  }

  @Override
  public RoundedCornerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching is requested, so the parent is used only
   * to build matching layout params; the root is then added by hand before binding. When
   * attachToParent is true, parent must be non-null or addView fails with a NullPointerException;
   * when it is false, parent may be null. A missing child is only detected afterwards in bind,
   * after any requested addView has already happened.
   */
  public static BottomSheetProductCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup writes its resource id into id before searching, so when a check breaks out of
   * the labelled block, id still names the absent view and the code after the block can report it.
   * Lookups run in declaration order, so only the first missing view is reported even if several
   * are absent. findChildViewById searches below rootView, not rootView itself, and a found view
   * of the wrong class fails with a ClassCastException at its cast instead of with the message
   * below.
   */
  public static BottomSheetProductCardBinding bind(View rootView) {
    int id;
    // The label and the String local after the block share a name without clashing, since Java
    // keeps labels in a separate namespace; break leaves the block and skips the return.
    missingId: {
      id = R.id.allergens;
      TextView allergens = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allergens == null) {
        break missingId;
      }

      id = R.id.characteristics;
      TextView characteristics = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (characteristics == null) {
        break missingId;
      }

      id = R.id.clock_icon;
      ImageView clockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.data_wrapper;
      LinearLayout dataWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataWrapper == null) {
        break missingId;
      }

      id = R.id.delimiter;
      // Kept as a plain View, so any view class under this id is accepted with no cast.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discount_price;
      TextView discountPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = R.id.dishes_info;
      // The include is first found as a plain View and only wrapped after the null check, so a
      // missing include is reported under dishes_info before any nested binding is built.
      View dishesInfo = ViewBindings.findChildViewById(rootView, id);
      if (dishesInfo == null) {
        break missingId;
      }
      NutritionInfoBinding binding_dishesInfo = NutritionInfoBinding.bind(dishesInfo);

      id = R.id.error_message_include;
      View errorMessageInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageInclude == null) {
        break missingId;
      }
      ErrorStateBinding binding_errorMessageInclude = ErrorStateBinding.bind(errorMessageInclude);

      id = R.id.footer_buttons;
      LinearLayout footerButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }

      id = R.id.footer_info;
      LinearLayout footerInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerInfo == null) {
        break missingId;
      }

      id = R.id.fpc_wrapper;
      LinearLayout fpcWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fpcWrapper == null) {
        break missingId;
      }

      id = R.id.image_indicator;
      PagerIndicator imageIndicator = (PagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ViewPager imageSlider = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.modifiers_list;
      RecyclerView modifiersList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (modifiersList == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.order_button;
      LoaderButtonView orderButton = (LoaderButtonView) ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.product_counter;
      CounterView productCounter = (CounterView) ViewBindings.findChildViewById(rootView, id);
      if (productCounter == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.size_header;
      TextView sizeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeHeader == null) {
        break missingId;
      }

      id = R.id.sizes_layout;
      LinearLayout sizesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sizesLayout == null) {
        break missingId;
      }

      id = R.id.sizes_list;
      RecyclerView sizesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sizesList == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.weight_distribution;
      TextView weightDistribution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weightDistribution == null) {
        break missingId;
      }

      id = R.id.working_time_wrapper;
      LinearLayout workingTimeWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (workingTimeWrapper == null) {
        break missingId;
      }

      // Reached only when all 29 child lookups succeeded. The root cast happens last, so a root of
      // another type fails here with a ClassCastException after all children were found.
      return new BottomSheetProductCardBinding((RoundedCornerLayout) rootView, allergens,
          characteristics, clockIcon, closeButton, dataWrapper, delimiter, description,
          discountPrice, binding_dishesInfo, binding_errorMessageInclude, footerButtons, footerInfo,
          fpcWrapper, imageIndicator, imageSlider, loader, modifiersList, name, orderButton,
          originalPrice, productCounter, productName, sizeHeader, sizesLayout, sizesList, tags,
          timeText, weightDistribution, workingTimeWrapper);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form, so
    // the message ends in, for example, id/close_button when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
