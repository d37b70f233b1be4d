/*
 * Holds one shared set of per-build settings as mutable static fields and fills them in from the
 * running package's name. StartTypeApp reads the package name from the given Activity and walks an
 * else-if chain of exact string comparisons. At most one branch runs, and it assigns only some of
 * the fields; every field a branch skips keeps the value it held before the call, normally its
 * initializer. After the chain, DefIndexLang is copied into Setting.IndexLang. Other code reads
 * these fields directly, so StartTypeApp has to run first, or readers see only the initializer
 * values.
 */
package com.bridanor.fortynuclear;

import android.app.Activity;

/**
 * Every member is static and no instance is ever created here, so the fields act as one
 * configuration shared by the whole process.
 */
public class TypeApp {
    /**
     * Declared final, so no package branch can change it; every build gets 5000.
     */
    public static final int MaxPage = 5000;

    /**
     * Only the first branch of StartTypeApp sets this to false. Every other branch sets it to
     * true, and the initializer false stays only when no package matches.
     */
    public static boolean IsRight = false; // هل نمط اليمين إلى اليسار

    /**
     * Every branch assigns both ad strings, so they keep their initial empty values only when the
     * package name matches no branch.
     */
    public static String adsID = "";
    public static String adsInterstitialID = "";

    /**
     * The first branch sets 0 and every other branch sets 1. StartTypeApp copies this value into
     * Setting.IndexLang as its last step, so an unmatched package also ends with 0.
     */
    public static int DefIndexLang = 0;

    /**
     * Each branch sets either -1 or 0; the initializer 0 stays when nothing matches.
     */
    public static int PageStart = 0;
    /**
     * Every branch assigns this explicitly, true or false, so the initializer true survives only
     * for an unmatched package.
     */
    public static boolean DefIsFast = true;
    /**
     * StartTypeApp never assigns this field, so it stays true for every package handled here.
     */
    public static boolean DefIsMorePage = true; // العديد من الصفحات
    /**
     * The branches that touch this field only set it to true, the same as its initializer, so it
     * is true for every package listed in StartTypeApp.
     */
    public static boolean DefIsStartApp = true;
    /**
     * Neither IsEnglish nor IsArabic is assigned by StartTypeApp, so both keep their initializer
     * values for every package.
     */
    public static boolean IsEnglish = true; // هل الدعم للغة الانجليزية
    public static boolean IsArabic = true; // هل الدعم للغة العربية
    /**
     * A packed int color. Every branch replaces it with its own value, so this initializer applies
     * only when no branch matches. Several branches share one value, so the values need not be
     * unique.
     */
    public static int DefColor = 0xFF33B5E5;
    /**
     * Branches either set this explicitly or leave it alone, and a branch that omits it keeps
     * true.
     */
    public static boolean IsViewNumber = true; // هل عرض ارقام الصفحات

    /**
     * Starts false. The branches that set it to true also choose a BoxParts layout, and branches
     * that omit it keep false.
     */
    public static boolean IsParts = false; // هل كل صفحة تعرض في جزء
    /**
     * Holds an R.layout resource id chosen per package. Android never hands out 0 as a resource
     * id, so 0 here means no layout was chosen, as for branches that leave BoxParts alone and for
     * an unmatched package.
     */
    public static int BoxParts = 0; // تخطيط شريط الأجزاء

    /**
     * None is the first constant, so its ordinal is 0, and it is the initializer of both reference
     * fields.
     */
    public enum TypeReference {None, Omelketab, Dorar, Qurankareem, Islamspirit, AlEman, DarAlIslam, AhlAlhdeeth, IslamicAffairsKuwait}

    /**
     * Branches that never mention Reference1 leave it at None.
     */
    public static TypeReference Reference1 = TypeReference.None; // مرجع اساسي
    /**
     * Only branches that also set Reference1 set this field, so a non-None Reference2 never
     * appears beside a Reference1 still at None after StartTypeApp.
     */
    public static TypeReference Reference2 = TypeReference.None; // مرجع فرعي

    /**
     * Most branches assign this; the few that omit it leave it with whatever it held before the
     * call.
     */
    public static String base64PublicKey = "";

    // يضبط اعدادات التطبيق حسب اسم الحزمة
    public static void StartTypeApp(Activity activity) {

        // The activity is used only for its package name and is not kept. A null activity throws
        // NullPointerException here before any field changes.
        String currentPackage = activity.getPackageName(); // الحصول على اسم حزمة التطبيق

        // String.equals is exact and case-sensitive, so the installed name must match character
        // for character. This branch is the only one that pairs IsRight false and DefIndexLang 0
        // with the left-hand parts layout.
        if (currentPackage.equals("com.bridanor.interpretationkathiren")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = false;
            IsViewNumber = true;
            DefIndexLang = 0;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF40260B;
            IsParts = true;
            // This is the only use of the left-hand parts layout, matching IsRight false three
            // lines above it in this branch.
            BoxParts = R.layout.box_parts_left;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.Interpretationkathir")) {
            // Matching is case-sensitive, so the uppercase letter in this branch's package name
            // must appear exactly so in the installed package for these values to apply.
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF4F392B;
            IsParts = true;
            // This rewrites the true value the initializer already gave, so it changes nothing
            // unless other code altered DefIsStartApp before this call.
            DefIsStartApp = true;
            BoxParts = R.layout.box_parts_right;
            // Reference2 is not assigned in this branch, so it stays None.
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.bookdreams")) {
            // IsViewNumber is not assigned in this branch, so it keeps its initializer value true.
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = true;
            IsParts = false;
            DefColor = 0xFF2A677A;
            DefIsStartApp = true;
            // A right-hand layout is chosen even though IsParts was set to false just above.
            // BoxParts and IsParts are assigned independently in each branch.
            BoxParts = R.layout.box_parts_right;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.interpretationjalalain")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF1F201B;
            IsParts = true;
            Reference1 = TypeReference.Omelketab;
            BoxParts = R.layout.box_parts_right;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.sahihbukhari")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF684446;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            Reference2 = TypeReference.Dorar;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.sanarabs")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF194836;
            IsParts = true;
            DefIsStartApp = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Islamspirit;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.intelligent")) {
            // This branch is minimal. IsViewNumber, IsParts, BoxParts and both references are
            // untouched, so they keep true, false, 0 and None from their initializers.
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFFB5830B;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.storiesthousand")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            // Page numbers are switched off here, while IsParts stays false and BoxParts keeps 0,
            // since neither layout field is set.
            IsViewNumber = false;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF3F65AC;
            IsParts = false;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.fortynuclearnote")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF4C1B14;
            // Reference1 is set while IsParts and BoxParts are left alone. The reference fields do
            // not depend on the parts fields.
            Reference1 = TypeReference.AhlAlhdeeth;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.bookappearancesreasons")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF687428;
            IsParts = false;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.tabariinterpretation")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF0F1E01;
            IsParts = true;
            Reference1 = TypeReference.Omelketab;
            BoxParts = R.layout.box_parts_right;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.qurtubiinterpretation")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF4E0005;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.bookgoalssonmalik")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF5F372D;
            IsParts = false;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.booksins")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF2B1809;
            IsParts = false;
            // This branch ends without assigning base64PublicKey, so that field keeps the value it
            // held before the call.
            Reference1 = TypeReference.Omelketab;

        } else if (currentPackage.equals("com.bridanor.riadrighteous")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF64250C;
            // Like the other minimal branches, this one leaves the parts, page-number and
            // reference fields at their prior values.
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.bookalrraheqalmakhtom")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF4E281F;
            IsParts = false;
            Reference1 = TypeReference.Islamspirit;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.oceandictionary")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF312B1C;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            Reference2 = TypeReference.Dorar;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.sonnaltermize")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF17310C;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.mothershafei")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF48474F;
            IsParts = true;
            DefIsStartApp = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab; // مرجع اساسي
            Reference2 = TypeReference.AlEman; // مرجع فرعي
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.propheticmedicine")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF404241;
            // Only the ad ids, direction, language, page start, speed flag, color and key change
            // here.
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.sahihmuslim")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF1E1806;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.bookscrooges")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = true;
            DefColor = 0xFF726151;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.musnadimamshafei")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF623724;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.siratibnhisham")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            // This color value is shared with several other branches.
            DefColor = 0xFF194836;
            IsParts = true;
            DefIsStartApp = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            Reference2 = TypeReference.AhlAlhdeeth;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.seatears")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            // Page numbers are off and IsParts is false, with no layout or reference assigned.
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF163D45;
            IsParts = false;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.upholsteredlanguage")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF02840C;
            IsParts = false;
            Reference1 = TypeReference.Islamspirit;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.qasasquran")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF4F4C00;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.fortynuclear")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF085C81;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.sunanibnmajah")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF0B0C07;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab; // مرجع اساسي
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.benefits")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF2B1421;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.prophetsstoriesfull")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            // PageStart 0 here goes with IsParts true, while the other branches that set IsParts
            // true use -1. The two fields are chosen separately for each package.
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF4B8788;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            // This is the only branch that assigns DarAlIslam to Reference2.
            Reference2 = TypeReference.DarAlIslam;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.fools")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF917164;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.shadowsquran")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF194836;
            IsParts = true;
            DefIsStartApp = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.mediatorlexicon")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF073F02;
            IsParts = false;
            Reference1 = TypeReference.Islamspirit;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.pathspeace")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            // Page numbers are turned off while the parts layout is used. No base64PublicKey is
            // assigned, so it keeps its prior value.
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF8F5629;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;

        } else if (currentPackage.equals("com.bridanor.bookspirit")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF5F1D05;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.lexiconlinguisticdifferences")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF2F1214;
            IsParts = false;
            Reference1 = TypeReference.Islamspirit;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.bookcollectorscience")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            // Reference1 is set with IsParts false and PageStart 0, a combination not tied to any
            // layout choice.
            DefColor = 0xFF0076D8;
            IsParts = false;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.miraclesofhealing")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF6186B3;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.monotheism")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF385CC3;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.biographyprophet")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF003226;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.omarbinabdulaziz")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF451707;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.basisrhetoric")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF6C0206;
            IsParts = false;
            Reference1 = TypeReference.Islamspirit;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.booksecretsorderquran")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            DefColor = 0xFF714F22;
            IsParts = false;
            Reference1 = TypeReference.Omelketab;
            // Both references are set but base64PublicKey is not, so the key keeps its previous
            // value. PageStart is 0 with IsParts false.
            Reference2 = TypeReference.AlEman;

        } else if (currentPackage.equals("com.bridanor.bookhistorycaliphs")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = true;
            DefColor = 0xFF67360D;
            IsParts = true;
            // IsParts and a layout are set but neither reference is, so both references remain
            // None.
            BoxParts = R.layout.box_parts_right;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.booksermons")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            // Same color value as the previous branch. This branch stops after IsParts, leaving
            // both references at None and base64PublicKey unchanged.
            DefColor = 0xFF67360D;
            IsParts = false;

        } else if (currentPackage.equals("com.bridanor.mukhtarasahah")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF031E3B;
            IsParts = false;
            Reference1 = TypeReference.Islamspirit;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.fullofhistory")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF194836;
            IsParts = true;
            DefIsStartApp = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            Reference2 = TypeReference.AhlAlhdeeth;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.bookrepent")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = true;
            DefIndexLang = 1;
            PageStart = -1;
            DefIsFast = false;
            DefColor = 0xFF0C5212;
            IsParts = true;
            BoxParts = R.layout.box_parts_right;
            Reference1 = TypeReference.Omelketab;
            base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";

        } else if (currentPackage.equals("com.bridanor.prophetsstories")) {
            adsID = "YOUR_ADMOB_BANNER_UNIT_ID";
            adsInterstitialID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
            IsRight = true;
            IsViewNumber = false;
            DefIndexLang = 1;
            PageStart = 0;
            DefIsFast = false;
            // The chain has no final else, so an unknown package falls through with every field
            // left as it was before the call.
            DefColor = 0xFF585808;
        }

        // Runs after the chain whether or not a branch matched, so an unknown package writes
        // whatever DefIndexLang already holds, 0 from its initializer unless other code changed
        // it. Each call overwrites Setting.IndexLang, so any value stored there between calls is
        // replaced by this package default.
        Setting.IndexLang = DefIndexLang;
    }
}
