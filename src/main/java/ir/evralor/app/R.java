package ir.evralor.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 2130968581;
  }

  public static final class font {
    private font() {}

    public static int vazir = 2131165184;

    public static int vazir_bold = 2131165185;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131427328;

    public static int ic_launcher_foreground = 2131427329;

    public static int ic_launcher_round = 2131427330;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131492867;
  }

  public static final class style {
    private style() {}

    public static int Theme_App_Starting = 2131558416;

    public static int Theme_EvraLor = 2131558417;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131689472;

    public static int data_extraction_rules = 2131689473;
  }
}
