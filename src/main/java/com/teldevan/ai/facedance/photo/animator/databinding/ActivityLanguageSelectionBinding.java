/*
 * Wraps the inflated language-selection layout and hands callers typed references to its views,
 * resolved once, so they never search the tree again. Control runs from either inflate overload
 * through bind into the private constructor, and bind is the only path that builds an instance.
 * bind looks up every required descendant by id in a fixed order and stops at the first one that
 * is absent, throwing a NullPointerException that names that id's resource. Each language row
 * contributes three fields: a RadioButton, a container and a TextView. One nested region is
 * wrapped in its own NativeAdLoaderBinding rather than kept as a raw View. All fields are final,
 * so an instance describes exactly the views found when bind ran.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

/**
 * Instances come only from the static factories because the constructor is private, so every field
 * is non-null by construction. getRoot narrows the ViewBinding contract to RelativeLayout, which
 * bind enforces with a cast.
 */
public final class ActivityLanguageSelectionBinding implements ViewBinding {
  /**
   * The top view passed to bind, cast to RelativeLayout there; any other root type raises
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Language rows follow one pattern, as in arabic, arabicLinear and arabicText: a selectable
   * RadioButton, its row container and a label. Changing the view type of any of these in the
   * layout needs the matching type change here, because lookups are generic and a mismatch only
   * fails at run time as a ClassCastException.
   */
  @NonNull
  public final RadioButton arabic;

  /**
   * The arabic, hebrew, persian and urdu rows use a RelativeLayout container while every other row
   * uses a LinearLayout, so code that treats rows uniformly must use a common supertype such as
   * ViewGroup.
   */
  @NonNull
  public final RelativeLayout arabicLinear;

  @NonNull
  public final TextView arabicText;

  /**
   * An ImageView in the layout; like every other field it must exist or bind throws.
   */
  @NonNull
  public final ImageView backLang;

  @NonNull
  public final RadioButton bengali;

  @NonNull
  public final LinearLayout bengaliLinear;

  @NonNull
  public final TextView bengaliText;

  /**
   * Required ImageView looked up by the id check; this class gives it no behaviour beyond holding
   * the reference.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final RadioButton chinese;

  @NonNull
  public final LinearLayout chineseLinear;

  @NonNull
  public final TextView chineseText;

  @NonNull
  public final RadioButton danish;

  @NonNull
  public final LinearLayout danishLinear;

  @NonNull
  public final TextView danishText;

  @NonNull
  public final RadioButton dutch;

  @NonNull
  public final LinearLayout dutchLinear;

  @NonNull
  public final TextView dutchText;

  @NonNull
  public final RadioButton english;

  @NonNull
  public final LinearLayout englishLinear;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final RadioButton filipino;

  @NonNull
  public final LinearLayout filipinoLinear;

  @NonNull
  public final TextView filipinoText;

  @NonNull
  public final RadioButton finnish;

  @NonNull
  public final LinearLayout finnishLinear;

  @NonNull
  public final TextView finnishText;

  @NonNull
  public final RadioButton french;

  @NonNull
  public final LinearLayout frenchLinear;

  @NonNull
  public final TextView frenchText;

  @NonNull
  public final RadioButton german;

  @NonNull
  public final LinearLayout germanLinear;

  @NonNull
  public final TextView germanText;

  /**
   * Required RelativeLayout found by the id header inside the root, distinct from the root itself.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RadioButton hebrew;

  /**
   * RelativeLayout container, like arabicLinear, not the LinearLayout used by most rows.
   */
  @NonNull
  public final RelativeLayout hebrewLinear;

  @NonNull
  public final TextView hebrewText;

  @NonNull
  public final RadioButton hindi;

  @NonNull
  public final LinearLayout hindiLinear;

  @NonNull
  public final TextView hindiText;

  @NonNull
  public final RadioButton indonesian;

  @NonNull
  public final LinearLayout indonesianLinear;

  @NonNull
  public final TextView indonesianText;

  @NonNull
  public final RadioButton italian;

  @NonNull
  public final LinearLayout italianLinear;

  @NonNull
  public final TextView italianText;

  @NonNull
  public final RadioButton japanese;

  @NonNull
  public final LinearLayout japaneseLinear;

  @NonNull
  public final TextView japaneseText;

  @NonNull
  public final RadioButton korean;

  @NonNull
  public final LinearLayout koreanLinear;

  @NonNull
  public final TextView koreanText;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child; changes made through main and through getRoot act on one view.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RadioButton malay;

  @NonNull
  public final LinearLayout malayLinear;

  @NonNull
  public final TextView malayText;

  /**
   * FrameLayout looked up by the id nativeAdLang; the binding only supplies the reference and adds
   * nothing to it.
   */
  @NonNull
  public final FrameLayout nativeAdLang;

  /**
   * Field name differs in form from its id, which is native_layout; searches for the id must use
   * the underscored form.
   */
  @NonNull
  public final RelativeLayout nativeLayout;

  /**
   * Holds a nested binding, not a View: bind finds the view with id native_loader and passes it to
   * NativeAdLoaderBinding.bind, so inner views are reached through this object's own fields.
   */
  @NonNull
  public final NativeAdLoaderBinding nativeLoader;

  @NonNull
  public final RadioButton norwegian;

  @NonNull
  public final LinearLayout norwegianLinear;

  @NonNull
  public final TextView norwegianText;

  @NonNull
  public final RadioButton persian;

  @NonNull
  public final RelativeLayout persianLinear;

  @NonNull
  public final TextView persianText;

  @NonNull
  public final RadioButton polish;

  @NonNull
  public final LinearLayout polishLinear;

  @NonNull
  public final TextView polishText;

  /**
   * Field names match the layout ids exactly, so this pair is spelled portgue while the
   * RadioButton is portuguese; renaming a field means renaming its id in the layout as well.
   */
  @NonNull
  public final LinearLayout portgueseLinear;

  @NonNull
  public final TextView portgueseText;

  @NonNull
  public final RadioButton portuguese;

  @NonNull
  public final RadioButton russian;

  @NonNull
  public final LinearLayout russianLinear;

  @NonNull
  public final TextView russianText;

  /**
   * Required ScrollView found by the id scrollViewLang, held like the other non-row views.
   */
  @NonNull
  public final ScrollView scrollViewLang;

  @NonNull
  public final RadioButton slovak;

  @NonNull
  public final LinearLayout slovakLinear;

  @NonNull
  public final TextView slovakText;

  @NonNull
  public final RadioButton spanish;

  @NonNull
  public final LinearLayout spanishLinear;

  @NonNull
  public final TextView spanishText;

  @NonNull
  public final RadioButton swedish;

  @NonNull
  public final LinearLayout swedishLinear;

  @NonNull
  public final TextView swedishText;

  @NonNull
  public final RadioButton thai;

  @NonNull
  public final LinearLayout thaiLinear;

  @NonNull
  public final TextView thaiText;

  @NonNull
  public final RadioButton turkish;

  @NonNull
  public final LinearLayout turkishLinear;

  @NonNull
  public final TextView turkishText;

  @NonNull
  public final RadioButton urdu;

  @NonNull
  public final RelativeLayout urduLinear;

  @NonNull
  public final TextView urduText;

  @NonNull
  public final RadioButton vietnamese;

  @NonNull
  public final LinearLayout vietnameseLinear;

  @NonNull
  public final TextView vietnameseText;

  /**
   * Takes every view positionally in the same alphabetical order used by bind. Many parameters
   * share a type such as RadioButton or TextView, so swapping two arguments still compiles but
   * binds the wrong views; keep the parameter list, the assignments and the call in bind in step.
   */
  private ActivityLanguageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton arabic, @NonNull RelativeLayout arabicLinear,
      @NonNull TextView arabicText, @NonNull ImageView backLang, @NonNull RadioButton bengali,
      @NonNull LinearLayout bengaliLinear, @NonNull TextView bengaliText, @NonNull ImageView check,
      @NonNull RadioButton chinese, @NonNull LinearLayout chineseLinear,
      @NonNull TextView chineseText, @NonNull RadioButton danish, @NonNull LinearLayout danishLinear,
      @NonNull TextView danishText, @NonNull RadioButton dutch, @NonNull LinearLayout dutchLinear,
      @NonNull TextView dutchText, @NonNull RadioButton english, @NonNull LinearLayout englishLinear,
      @NonNull TextView englishText, @NonNull RadioButton filipino,
      @NonNull LinearLayout filipinoLinear, @NonNull TextView filipinoText,
      @NonNull RadioButton finnish, @NonNull LinearLayout finnishLinear,
      @NonNull TextView finnishText, @NonNull RadioButton french, @NonNull LinearLayout frenchLinear,
      @NonNull TextView frenchText, @NonNull RadioButton german, @NonNull LinearLayout germanLinear,
      @NonNull TextView germanText, @NonNull RelativeLayout header, @NonNull RadioButton hebrew,
      @NonNull RelativeLayout hebrewLinear, @NonNull TextView hebrewText,
      @NonNull RadioButton hindi, @NonNull LinearLayout hindiLinear, @NonNull TextView hindiText,
      @NonNull RadioButton indonesian, @NonNull LinearLayout indonesianLinear,
      @NonNull TextView indonesianText, @NonNull RadioButton italian,
      @NonNull LinearLayout italianLinear, @NonNull TextView italianText,
      @NonNull RadioButton japanese, @NonNull LinearLayout japaneseLinear,
      @NonNull TextView japaneseText, @NonNull RadioButton korean,
      @NonNull LinearLayout koreanLinear, @NonNull TextView koreanText,
      @NonNull RelativeLayout main, @NonNull RadioButton malay, @NonNull LinearLayout malayLinear,
      @NonNull TextView malayText, @NonNull FrameLayout nativeAdLang,
      @NonNull RelativeLayout nativeLayout, @NonNull NativeAdLoaderBinding nativeLoader,
      @NonNull RadioButton norwegian, @NonNull LinearLayout norwegianLinear,
      @NonNull TextView norwegianText, @NonNull RadioButton persian,
      @NonNull RelativeLayout persianLinear, @NonNull TextView persianText,
      @NonNull RadioButton polish, @NonNull LinearLayout polishLinear,
      @NonNull TextView polishText, @NonNull LinearLayout portgueseLinear,
      @NonNull TextView portgueseText, @NonNull RadioButton portuguese,
      @NonNull RadioButton russian, @NonNull LinearLayout russianLinear,
      @NonNull TextView russianText, @NonNull ScrollView scrollViewLang,
      @NonNull RadioButton slovak, @NonNull LinearLayout slovakLinear,
      @NonNull TextView slovakText, @NonNull RadioButton spanish,
      @NonNull LinearLayout spanishLinear, @NonNull TextView spanishText,
      @NonNull RadioButton swedish, @NonNull LinearLayout swedishLinear,
      @NonNull TextView swedishText, @NonNull RadioButton thai,
      @NonNull LinearLayout thaiLinear, @NonNull TextView thaiText,
      @NonNull RadioButton turkish, @NonNull LinearLayout turkishLinear,
      @NonNull TextView turkishText, @NonNull RadioButton urdu,
      @NonNull RelativeLayout urduLinear, @NonNull TextView urduText,
      @NonNull RadioButton vietnamese, @NonNull LinearLayout vietnameseLinear,
      @NonNull TextView vietnameseText) {
    // Plain field stores in parameter order; no copying or validation happens here because bind
    // has already null-checked each value.
    this.rootView = rootView;
    this.arabic = arabic;
    this.arabicLinear = arabicLinear;
    this.arabicText = arabicText;
    this.backLang = backLang;
    this.bengali = bengali;
    this.bengaliLinear = bengaliLinear;
    this.bengaliText = bengaliText;
    this.check = check;
    this.chinese = chinese;
    this.chineseLinear = chineseLinear;
    this.chineseText = chineseText;
    this.danish = danish;
    this.danishLinear = danishLinear;
    this.danishText = danishText;
    this.dutch = dutch;
    this.dutchLinear = dutchLinear;
    this.dutchText = dutchText;
    this.english = english;
    this.englishLinear = englishLinear;
    this.englishText = englishText;
    this.filipino = filipino;
    this.filipinoLinear = filipinoLinear;
    this.filipinoText = filipinoText;
    this.finnish = finnish;
    this.finnishLinear = finnishLinear;
    this.finnishText = finnishText;
    this.french = french;
    this.frenchLinear = frenchLinear;
    this.frenchText = frenchText;
    this.german = german;
    this.germanLinear = germanLinear;
    this.germanText = germanText;
    this.header = header;
    this.hebrew = hebrew;
    this.hebrewLinear = hebrewLinear;
    this.hebrewText = hebrewText;
    this.hindi = hindi;
    this.hindiLinear = hindiLinear;
    this.hindiText = hindiText;
    this.indonesian = indonesian;
    this.indonesianLinear = indonesianLinear;
    this.indonesianText = indonesianText;
    this.italian = italian;
    this.italianLinear = italianLinear;
    this.italianText = italianText;
    this.japanese = japanese;
    this.japaneseLinear = japaneseLinear;
    this.japaneseText = japaneseText;
    this.korean = korean;
    this.koreanLinear = koreanLinear;
    this.koreanText = koreanText;
    this.main = main;
    this.malay = malay;
    this.malayLinear = malayLinear;
    this.malayText = malayText;
    this.nativeAdLang = nativeAdLang;
    this.nativeLayout = nativeLayout;
    this.nativeLoader = nativeLoader;
    this.norwegian = norwegian;
    this.norwegianLinear = norwegianLinear;
    this.norwegianText = norwegianText;
    this.persian = persian;
    this.persianLinear = persianLinear;
    this.persianText = persianText;
    this.polish = polish;
    this.polishLinear = polishLinear;
    this.polishText = polishText;
    this.portgueseLinear = portgueseLinear;
    this.portgueseText = portgueseText;
    this.portuguese = portuguese;
    this.russian = russian;
    this.russianLinear = russianLinear;
    this.russianText = russianText;
    this.scrollViewLang = scrollViewLang;
    this.slovak = slovak;
    this.slovakLinear = slovakLinear;
    this.slovakText = slovakText;
    this.spanish = spanish;
    this.spanishLinear = spanishLinear;
    this.spanishText = spanishText;
    this.swedish = swedish;
    this.swedishLinear = swedishLinear;
    this.swedishText = swedishText;
    this.thai = thai;
    this.thaiLinear = thaiLinear;
    this.thaiText = thaiText;
    this.turkish = turkish;
    this.turkishLinear = turkishLinear;
    this.turkishText = turkishText;
    this.urdu = urdu;
    this.urduLinear = urduLinear;
    this.urduText = urduText;
    this.vietnamese = vietnamese;
    this.vietnameseLinear = vietnameseLinear;
    this.vietnameseText = vietnameseText;
  }

  /**
   * Returns the same root view on every call, the one originally given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. Without a parent, LayoutInflater does
   * not build layout params for the root, so the root's layout_ attributes in the XML are not
   * applied until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false even when attaching is requested, because
    // LayoutInflater.inflate returns the parent rather than the new view when it attaches, and
    // bind needs the inflated root itself. Passing parent still lets the inflater build matching
    // layout params.
    View root = inflater.inflate(R.layout.activity_language_selection, parent, false);
    // Attaching by hand after inflation gives the same tree as attaching inside inflate while
    // keeping root pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, bind runs after the root is already a child of parent, so a
    // missing view throws with the new root still attached to parent.
    return bind(root);
  }

  /**
   * Resolves each required view under rootView, stores each in a local and builds the binding only
   * after all have been found. ViewBindings.findChildViewById searches the descendants of rootView
   * and returns null when the id is absent, and its generic return type means a view of the wrong
   * class fails as a ClassCastException at the assignment, not through the missing-id path.
   */
  @NonNull
  public static ActivityLanguageSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set for the error message.
    int id;
    // The labelled block ends in a return, so the statements after it run only when a break leaves
    // early. id always holds the id of the lookup that failed. For example, if the view with id
    // danish is absent, id stays R.id.danish, no later lookup runs, and the message names that
    // resource.
    missingId: {
      // Lookups run in alphabetical order of field name, so when several views are missing only
      // the first in that order is reported. With both arabic and check absent, the error names
      // arabic.
      id = R.id.arabic;
      RadioButton arabic = ViewBindings.findChildViewById(rootView, id);
      if (arabic == null) {
        break missingId;
      }

      id = R.id.arabicLinear;
      RelativeLayout arabicLinear = ViewBindings.findChildViewById(rootView, id);
      if (arabicLinear == null) {
        break missingId;
      }

      id = R.id.arabicText;
      TextView arabicText = ViewBindings.findChildViewById(rootView, id);
      if (arabicText == null) {
        break missingId;
      }

      // Non-row views are checked in the same alphabetical sequence as the language rows, which is
      // why backLang falls between the arabic and bengali rows.
      id = R.id.backLang;
      ImageView backLang = ViewBindings.findChildViewById(rootView, id);
      if (backLang == null) {
        break missingId;
      }

      id = R.id.bengali;
      RadioButton bengali = ViewBindings.findChildViewById(rootView, id);
      if (bengali == null) {
        break missingId;
      }

      id = R.id.bengaliLinear;
      LinearLayout bengaliLinear = ViewBindings.findChildViewById(rootView, id);
      if (bengaliLinear == null) {
        break missingId;
      }

      id = R.id.bengaliText;
      TextView bengaliText = ViewBindings.findChildViewById(rootView, id);
      if (bengaliText == null) {
        break missingId;
      }

      // check is required like every row view; removing it from the layout makes every bind fail.
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.chinese;
      RadioButton chinese = ViewBindings.findChildViewById(rootView, id);
      if (chinese == null) {
        break missingId;
      }

      id = R.id.chineseLinear;
      LinearLayout chineseLinear = ViewBindings.findChildViewById(rootView, id);
      if (chineseLinear == null) {
        break missingId;
      }

      id = R.id.chineseText;
      TextView chineseText = ViewBindings.findChildViewById(rootView, id);
      if (chineseText == null) {
        break missingId;
      }

      id = R.id.danish;
      RadioButton danish = ViewBindings.findChildViewById(rootView, id);
      if (danish == null) {
        break missingId;
      }

      id = R.id.danishLinear;
      LinearLayout danishLinear = ViewBindings.findChildViewById(rootView, id);
      if (danishLinear == null) {
        break missingId;
      }

      id = R.id.danishText;
      TextView danishText = ViewBindings.findChildViewById(rootView, id);
      if (danishText == null) {
        break missingId;
      }

      id = R.id.dutch;
      RadioButton dutch = ViewBindings.findChildViewById(rootView, id);
      if (dutch == null) {
        break missingId;
      }

      id = R.id.dutchLinear;
      LinearLayout dutchLinear = ViewBindings.findChildViewById(rootView, id);
      if (dutchLinear == null) {
        break missingId;
      }

      id = R.id.dutchText;
      TextView dutchText = ViewBindings.findChildViewById(rootView, id);
      if (dutchText == null) {
        break missingId;
      }

      id = R.id.english;
      RadioButton english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.englishLinear;
      LinearLayout englishLinear = ViewBindings.findChildViewById(rootView, id);
      if (englishLinear == null) {
        break missingId;
      }

      id = R.id.englishText;
      TextView englishText = ViewBindings.findChildViewById(rootView, id);
      if (englishText == null) {
        break missingId;
      }

      id = R.id.filipino;
      RadioButton filipino = ViewBindings.findChildViewById(rootView, id);
      if (filipino == null) {
        break missingId;
      }

      id = R.id.filipinoLinear;
      LinearLayout filipinoLinear = ViewBindings.findChildViewById(rootView, id);
      if (filipinoLinear == null) {
        break missingId;
      }

      id = R.id.filipinoText;
      TextView filipinoText = ViewBindings.findChildViewById(rootView, id);
      if (filipinoText == null) {
        break missingId;
      }

      id = R.id.finnish;
      RadioButton finnish = ViewBindings.findChildViewById(rootView, id);
      if (finnish == null) {
        break missingId;
      }

      id = R.id.finnishLinear;
      LinearLayout finnishLinear = ViewBindings.findChildViewById(rootView, id);
      if (finnishLinear == null) {
        break missingId;
      }

      id = R.id.finnishText;
      TextView finnishText = ViewBindings.findChildViewById(rootView, id);
      if (finnishText == null) {
        break missingId;
      }

      id = R.id.french;
      RadioButton french = ViewBindings.findChildViewById(rootView, id);
      if (french == null) {
        break missingId;
      }

      id = R.id.frenchLinear;
      LinearLayout frenchLinear = ViewBindings.findChildViewById(rootView, id);
      if (frenchLinear == null) {
        break missingId;
      }

      id = R.id.frenchText;
      TextView frenchText = ViewBindings.findChildViewById(rootView, id);
      if (frenchText == null) {
        break missingId;
      }

      id = R.id.german;
      RadioButton german = ViewBindings.findChildViewById(rootView, id);
      if (german == null) {
        break missingId;
      }

      id = R.id.germanLinear;
      LinearLayout germanLinear = ViewBindings.findChildViewById(rootView, id);
      if (germanLinear == null) {
        break missingId;
      }

      id = R.id.germanText;
      TextView germanText = ViewBindings.findChildViewById(rootView, id);
      if (germanText == null) {
        break missingId;
      }

      // header sorts before hebrew, so it is checked between the german and hebrew rows.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hebrew;
      RadioButton hebrew = ViewBindings.findChildViewById(rootView, id);
      if (hebrew == null) {
        break missingId;
      }

      id = R.id.hebrewLinear;
      RelativeLayout hebrewLinear = ViewBindings.findChildViewById(rootView, id);
      if (hebrewLinear == null) {
        break missingId;
      }

      id = R.id.hebrewText;
      TextView hebrewText = ViewBindings.findChildViewById(rootView, id);
      if (hebrewText == null) {
        break missingId;
      }

      id = R.id.hindi;
      RadioButton hindi = ViewBindings.findChildViewById(rootView, id);
      if (hindi == null) {
        break missingId;
      }

      id = R.id.hindiLinear;
      LinearLayout hindiLinear = ViewBindings.findChildViewById(rootView, id);
      if (hindiLinear == null) {
        break missingId;
      }

      id = R.id.hindiText;
      TextView hindiText = ViewBindings.findChildViewById(rootView, id);
      if (hindiText == null) {
        break missingId;
      }

      id = R.id.indonesian;
      RadioButton indonesian = ViewBindings.findChildViewById(rootView, id);
      if (indonesian == null) {
        break missingId;
      }

      id = R.id.indonesianLinear;
      LinearLayout indonesianLinear = ViewBindings.findChildViewById(rootView, id);
      if (indonesianLinear == null) {
        break missingId;
      }

      id = R.id.indonesianText;
      TextView indonesianText = ViewBindings.findChildViewById(rootView, id);
      if (indonesianText == null) {
        break missingId;
      }

      id = R.id.italian;
      RadioButton italian = ViewBindings.findChildViewById(rootView, id);
      if (italian == null) {
        break missingId;
      }

      id = R.id.italianLinear;
      LinearLayout italianLinear = ViewBindings.findChildViewById(rootView, id);
      if (italianLinear == null) {
        break missingId;
      }

      id = R.id.italianText;
      TextView italianText = ViewBindings.findChildViewById(rootView, id);
      if (italianText == null) {
        break missingId;
      }

      id = R.id.japanese;
      RadioButton japanese = ViewBindings.findChildViewById(rootView, id);
      if (japanese == null) {
        break missingId;
      }

      id = R.id.japaneseLinear;
      LinearLayout japaneseLinear = ViewBindings.findChildViewById(rootView, id);
      if (japaneseLinear == null) {
        break missingId;
      }

      id = R.id.japaneseText;
      TextView japaneseText = ViewBindings.findChildViewById(rootView, id);
      if (japaneseText == null) {
        break missingId;
      }

      id = R.id.korean;
      RadioButton korean = ViewBindings.findChildViewById(rootView, id);
      if (korean == null) {
        break missingId;
      }

      id = R.id.koreanLinear;
      LinearLayout koreanLinear = ViewBindings.findChildViewById(rootView, id);
      if (koreanLinear == null) {
        break missingId;
      }

      id = R.id.koreanText;
      TextView koreanText = ViewBindings.findChildViewById(rootView, id);
      if (koreanText == null) {
        break missingId;
      }

      // Not searched for: the root itself is used, so no null check is needed, since rootView is
      // non-null. A root that is not a RelativeLayout throws ClassCastException here, but only if
      // every earlier lookup has succeeded; otherwise the missing-view exception comes first.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.malay;
      RadioButton malay = ViewBindings.findChildViewById(rootView, id);
      if (malay == null) {
        break missingId;
      }

      id = R.id.malayLinear;
      LinearLayout malayLinear = ViewBindings.findChildViewById(rootView, id);
      if (malayLinear == null) {
        break missingId;
      }

      id = R.id.malayText;
      TextView malayText = ViewBindings.findChildViewById(rootView, id);
      if (malayText == null) {
        break missingId;
      }

      id = R.id.nativeAdLang;
      FrameLayout nativeAdLang = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLang == null) {
        break missingId;
      }

      // The id is native_layout while the local and field are nativeLayout.
      id = R.id.native_layout;
      RelativeLayout nativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeLayout == null) {
        break missingId;
      }

      // Looked up as a plain View because it is handed to NativeAdLoaderBinding.bind rather than
      // stored directly; only its presence is checked here.
      id = R.id.native_loader;
      View nativeLoader = ViewBindings.findChildViewById(rootView, id);
      if (nativeLoader == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates unchanged, since only the null checks
      // in this block lead to the message built after it.
      NativeAdLoaderBinding binding_nativeLoader = NativeAdLoaderBinding.bind(nativeLoader);

      id = R.id.norwegian;
      RadioButton norwegian = ViewBindings.findChildViewById(rootView, id);
      if (norwegian == null) {
        break missingId;
      }

      id = R.id.norwegianLinear;
      LinearLayout norwegianLinear = ViewBindings.findChildViewById(rootView, id);
      if (norwegianLinear == null) {
        break missingId;
      }

      id = R.id.norwegianText;
      TextView norwegianText = ViewBindings.findChildViewById(rootView, id);
      if (norwegianText == null) {
        break missingId;
      }

      id = R.id.persian;
      RadioButton persian = ViewBindings.findChildViewById(rootView, id);
      if (persian == null) {
        break missingId;
      }

      id = R.id.persianLinear;
      RelativeLayout persianLinear = ViewBindings.findChildViewById(rootView, id);
      if (persianLinear == null) {
        break missingId;
      }

      id = R.id.persianText;
      TextView persianText = ViewBindings.findChildViewById(rootView, id);
      if (persianText == null) {
        break missingId;
      }

      id = R.id.polish;
      RadioButton polish = ViewBindings.findChildViewById(rootView, id);
      if (polish == null) {
        break missingId;
      }

      id = R.id.polishLinear;
      LinearLayout polishLinear = ViewBindings.findChildViewById(rootView, id);
      if (polishLinear == null) {
        break missingId;
      }

      id = R.id.polishText;
      TextView polishText = ViewBindings.findChildViewById(rootView, id);
      if (polishText == null) {
        break missingId;
      }

      // Sorting puts portgueseLinear and portgueseText ahead of portuguese, because g precedes u.
      // This row is therefore checked container first, unlike the others where the RadioButton
      // comes first.
      id = R.id.portgueseLinear;
      LinearLayout portgueseLinear = ViewBindings.findChildViewById(rootView, id);
      if (portgueseLinear == null) {
        break missingId;
      }

      id = R.id.portgueseText;
      TextView portgueseText = ViewBindings.findChildViewById(rootView, id);
      if (portgueseText == null) {
        break missingId;
      }

      id = R.id.portuguese;
      RadioButton portuguese = ViewBindings.findChildViewById(rootView, id);
      if (portuguese == null) {
        break missingId;
      }

      id = R.id.russian;
      RadioButton russian = ViewBindings.findChildViewById(rootView, id);
      if (russian == null) {
        break missingId;
      }

      id = R.id.russianLinear;
      LinearLayout russianLinear = ViewBindings.findChildViewById(rootView, id);
      if (russianLinear == null) {
        break missingId;
      }

      id = R.id.russianText;
      TextView russianText = ViewBindings.findChildViewById(rootView, id);
      if (russianText == null) {
        break missingId;
      }

      // Checked between the russian and slovak rows because of the alphabetical order.
      id = R.id.scrollViewLang;
      ScrollView scrollViewLang = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLang == null) {
        break missingId;
      }

      id = R.id.slovak;
      RadioButton slovak = ViewBindings.findChildViewById(rootView, id);
      if (slovak == null) {
        break missingId;
      }

      id = R.id.slovakLinear;
      LinearLayout slovakLinear = ViewBindings.findChildViewById(rootView, id);
      if (slovakLinear == null) {
        break missingId;
      }

      id = R.id.slovakText;
      TextView slovakText = ViewBindings.findChildViewById(rootView, id);
      if (slovakText == null) {
        break missingId;
      }

      id = R.id.spanish;
      RadioButton spanish = ViewBindings.findChildViewById(rootView, id);
      if (spanish == null) {
        break missingId;
      }

      id = R.id.spanishLinear;
      LinearLayout spanishLinear = ViewBindings.findChildViewById(rootView, id);
      if (spanishLinear == null) {
        break missingId;
      }

      id = R.id.spanishText;
      TextView spanishText = ViewBindings.findChildViewById(rootView, id);
      if (spanishText == null) {
        break missingId;
      }

      id = R.id.swedish;
      RadioButton swedish = ViewBindings.findChildViewById(rootView, id);
      if (swedish == null) {
        break missingId;
      }

      id = R.id.swedishLinear;
      LinearLayout swedishLinear = ViewBindings.findChildViewById(rootView, id);
      if (swedishLinear == null) {
        break missingId;
      }

      id = R.id.swedishText;
      TextView swedishText = ViewBindings.findChildViewById(rootView, id);
      if (swedishText == null) {
        break missingId;
      }

      id = R.id.thai;
      RadioButton thai = ViewBindings.findChildViewById(rootView, id);
      if (thai == null) {
        break missingId;
      }

      id = R.id.thaiLinear;
      LinearLayout thaiLinear = ViewBindings.findChildViewById(rootView, id);
      if (thaiLinear == null) {
        break missingId;
      }

      id = R.id.thaiText;
      TextView thaiText = ViewBindings.findChildViewById(rootView, id);
      if (thaiText == null) {
        break missingId;
      }

      id = R.id.turkish;
      RadioButton turkish = ViewBindings.findChildViewById(rootView, id);
      if (turkish == null) {
        break missingId;
      }

      id = R.id.turkishLinear;
      LinearLayout turkishLinear = ViewBindings.findChildViewById(rootView, id);
      if (turkishLinear == null) {
        break missingId;
      }

      id = R.id.turkishText;
      TextView turkishText = ViewBindings.findChildViewById(rootView, id);
      if (turkishText == null) {
        break missingId;
      }

      id = R.id.urdu;
      RadioButton urdu = ViewBindings.findChildViewById(rootView, id);
      if (urdu == null) {
        break missingId;
      }

      id = R.id.urduLinear;
      RelativeLayout urduLinear = ViewBindings.findChildViewById(rootView, id);
      if (urduLinear == null) {
        break missingId;
      }

      id = R.id.urduText;
      TextView urduText = ViewBindings.findChildViewById(rootView, id);
      if (urduText == null) {
        break missingId;
      }

      // Last row in the sequence; once vietnameseText is found, every required view exists and the
      // block can only end in the return below.
      id = R.id.vietnamese;
      RadioButton vietnamese = ViewBindings.findChildViewById(rootView, id);
      if (vietnamese == null) {
        break missingId;
      }

      id = R.id.vietnameseLinear;
      LinearLayout vietnameseLinear = ViewBindings.findChildViewById(rootView, id);
      if (vietnameseLinear == null) {
        break missingId;
      }

      id = R.id.vietnameseText;
      TextView vietnameseText = ViewBindings.findChildViewById(rootView, id);
      if (vietnameseText == null) {
        break missingId;
      }

      // Reaching this call means every lookup returned non-null. The root is cast again for the
      // rootView parameter and also passed as main, and the nested binding_nativeLoader replaces
      // the raw native_loader view. Argument order must match the constructor's parameter order
      // exactly.
      return new ActivityLanguageSelectionBinding((RelativeLayout) rootView, arabic, arabicLinear,
          arabicText, backLang, bengali, bengaliLinear, bengaliText, check, chinese, chineseLinear,
          chineseText, danish, danishLinear, danishText, dutch, dutchLinear, dutchText, english,
          englishLinear, englishText, filipino, filipinoLinear, filipinoText, finnish, finnishLinear,
          finnishText, french, frenchLinear, frenchText, german, germanLinear, germanText, header,
          hebrew, hebrewLinear, hebrewText, hindi, hindiLinear, hindiText, indonesian,
          indonesianLinear, indonesianText, italian, italianLinear, italianText, japanese,
          japaneseLinear, japaneseText, korean, koreanLinear, koreanText, main, malay, malayLinear,
          malayText, nativeAdLang, nativeLayout, binding_nativeLoader, norwegian, norwegianLinear,
          norwegianText, persian, persianLinear, persianText, polish, polishLinear, polishText,
          portgueseLinear, portgueseText, portuguese, russian, russianLinear, russianText,
          scrollViewLang, slovak, slovakLinear, slovakText, spanish, spanishLinear, spanishText,
          swedish, swedishLinear, swedishText, thai, thaiLinear, thaiText, turkish, turkishLinear,
          turkishText, urdu, urduLinear, urduText, vietnamese, vietnameseLinear, vietnameseText);
    }
    // Reached only through a break; getResourceName turns the failing int id into its
    // package:type/entry name, so the message reads as the id's resource name, for example one
    // ending in id/danish, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a checked exception, so inflate and bind need no
    // throws clause and a broken layout fails when the screen is first bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
