package selvavel.entspannung;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bgcolor=0x7f070000;
        public static final int schwarz=0x7f070001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int info=0x7f020001;
        public static final int logobg=0x7f020002;
        public static final int pause=0x7f020003;
        public static final int play=0x7f020004;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0007;
        public static final int copytextview=0x7f0a0005;
        public static final int imageView1=0x7f0a0000;
        public static final int imageView2=0x7f0a0002;
        public static final int imageView3=0x7f0a0004;
        public static final int imageView4=0x7f0a0006;
        public static final int inhaltsverzeichnis=0x7f0a0001;
        public static final int textView1=0x7f0a0003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class raw {
        public static final int acht=0x7f040000;
        public static final int drei=0x7f040001;
        public static final int eins=0x7f040002;
        public static final int elf=0x7f040003;
        public static final int funf=0x7f040004;
        public static final int neun=0x7f040005;
        public static final int sechs=0x7f040006;
        public static final int sieben=0x7f040007;
        public static final int vier=0x7f040008;
        public static final int zehn=0x7f040009;
        public static final int zwei=0x7f04000a;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int copyright=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
