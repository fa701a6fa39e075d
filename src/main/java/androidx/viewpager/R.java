package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int alpha = 2130903043;

    public static int font = 2130903061;

    public static int fontProviderAuthority = 2130903062;

    public static int fontProviderCerts = 2130903063;

    public static int fontProviderFetchStrategy = 2130903065;

    public static int fontProviderFetchTimeout = 2130903066;

    public static int fontProviderPackage = 2130903067;

    public static int fontProviderQuery = 2130903068;

    public static int fontStyle = 2130903070;

    public static int fontVariationSettings = 2130903071;

    public static int fontWeight = 2130903072;

    public static int ttcIndex = 2130903111;
  }

  public static final class color {
    private color() {}

    public static int notification_action_color_filter = 2130968582;

    public static int notification_icon_bg_color = 2130968583;
  }

  public static final class dimen {
    private dimen() {}

    public static int compat_button_inset_horizontal_material = 2131034112;

    public static int compat_button_inset_vertical_material = 2131034113;

    public static int compat_button_padding_horizontal_material = 2131034114;

    public static int compat_button_padding_vertical_material = 2131034115;

    public static int compat_control_corner_material = 2131034116;

    public static int compat_notification_large_icon_max_height = 2131034117;

    public static int compat_notification_large_icon_max_width = 2131034118;

    public static int notification_action_icon_size = 2131034119;

    public static int notification_action_text_size = 2131034120;

    public static int notification_big_circle_margin = 2131034121;

    public static int notification_content_margin_start = 2131034122;

    public static int notification_large_icon_height = 2131034123;

    public static int notification_large_icon_width = 2131034124;

    public static int notification_main_column_padding_top = 2131034125;

    public static int notification_media_narrow_margin = 2131034126;

    public static int notification_right_icon_size = 2131034127;

    public static int notification_right_side_padding_top = 2131034128;

    public static int notification_small_icon_background_padding = 2131034129;

    public static int notification_small_icon_size_as_large = 2131034130;

    public static int notification_subtext_size = 2131034131;

    public static int notification_top_pad = 2131034132;

    public static int notification_top_pad_large_text = 2131034133;
  }

  public static final class drawable {
    private drawable() {}

    public static int notification_action_background = 2131099676;

    public static int notification_bg = 2131099677;

    public static int notification_bg_low = 2131099678;

    public static int notification_bg_low_normal = 2131099679;

    public static int notification_bg_low_pressed = 2131099680;

    public static int notification_bg_normal = 2131099681;

    public static int notification_bg_normal_pressed = 2131099682;

    public static int notification_icon_background = 2131099683;

    public static int notification_template_icon_bg = 2131099685;

    public static int notification_template_icon_low_bg = 2131099686;

    public static int notification_tile_bg = 2131099687;

    public static int notify_panel_notification_icon_bg = 2131099688;
  }

  public static final class id {
    private id() {}

    public static int action_container = 2131230753;

    public static int action_divider = 2131230754;

    public static int action_image = 2131230755;

    public static int action_text = 2131230756;

    public static int actions = 2131230757;

    public static int async = 2131230765;

    public static int blocking = 2131230767;

    public static int chronometer = 2131230769;

    public static int forever = 2131230778;

    public static int icon = 2131230783;

    public static int icon_group = 2131230784;

    public static int info = 2131230785;

    public static int italic = 2131230788;

    public static int line1 = 2131230790;

    public static int line3 = 2131230791;

    public static int normal = 2131230796;

    public static int notification_background = 2131230797;

    public static int notification_main_column = 2131230798;

    public static int notification_main_column_container = 2131230799;

    public static int right_icon = 2131230802;

    public static int right_side = 2131230803;

    public static int tag_transition_group = 2131230819;

    public static int tag_unhandled_key_event_manager = 2131230820;

    public static int tag_unhandled_key_listeners = 2131230821;

    public static int text = 2131230823;

    public static int text2 = 2131230824;

    public static int time = 2131230825;

    public static int title = 2131230826;
  }

  public static final class integer {
    private integer() {}

    public static int status_bar_notification_info_maxnum = 2131296258;
  }

  public static final class layout {
    private layout() {}

    public static int notification_action = 2131361795;

    public static int notification_action_tombstone = 2131361796;

    public static int notification_template_custom_big = 2131361797;

    public static int notification_template_icon_group = 2131361798;

    public static int notification_template_part_chronometer = 2131361799;

    public static int notification_template_part_time = 2131361800;
  }

  public static final class string {
    private string() {}

    public static int status_bar_notification_info_overflow = 2131492957;
  }

  public static final class style {
    private style() {}

    public static int TextAppearance_Compat_Notification = 2131558411;

    public static int TextAppearance_Compat_Notification_Info = 2131558412;

    public static int TextAppearance_Compat_Notification_Line2 = 2131558413;

    public static int TextAppearance_Compat_Notification_Time = 2131558414;

    public static int TextAppearance_Compat_Notification_Title = 2131558415;

    public static int Widget_Compat_NotificationActionContainer = 2131558421;

    public static int Widget_Compat_NotificationActionText = 2131558422;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] ColorStateListItem = new int[] {
      16843173,
      16843551,
      16844359,
      2130903043,
      2130903076
    };

    public static int ColorStateListItem_alpha = 3;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_android_color = 0;

    public static int ColorStateListItem_android_lStar = 2;

    public static int ColorStateListItem_lStar = 4;

    public static int[] FontFamily = new int[] {
      2130903062,
      2130903063,
      2130903064,
      2130903065,
      2130903066,
      2130903067,
      2130903068,
      2130903069
    };

    public static int[] FontFamilyFont = new int[] {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130903061,
      2130903070,
      2130903071,
      2130903072,
      2130903111
    };

    public static int FontFamilyFont_android_font = 0;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static int FontFamily_fontProviderAuthority = 0;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFallbackQuery = 2;

    public static int FontFamily_fontProviderFetchStrategy = 3;

    public static int FontFamily_fontProviderFetchTimeout = 4;

    public static int FontFamily_fontProviderPackage = 5;

    public static int FontFamily_fontProviderQuery = 6;

    public static int FontFamily_fontProviderSystemFontFamily = 7;

    public static int[] GradientColor = new int[] {
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051
    };

    public static int[] GradientColorItem = new int[] {
      16843173,
      16844052
    };

    public static int GradientColorItem_android_color = 0;

    public static int GradientColorItem_android_offset = 1;

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_startColor = 0;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_type = 2;
  }
}
