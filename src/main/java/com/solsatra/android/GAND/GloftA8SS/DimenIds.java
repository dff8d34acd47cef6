/*
 * Defines named int constants, each equal to the digits in its name and set from a literal, so
 * javac inlines them into reading classes. The 138 fields cover every int from 2131361792 through
 * 2131361929 exactly once, declared in an order unrelated to their values. Instances carry no
 * state, so callers read the static fields directly.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class DimenIds
{

    /**
     * Public no-argument constructor; the object it builds holds nothing, because every field is
     * static.
     */
    public DimenIds()
    {
    }

    /**
     * The first field is not the lowest value: 2131361833 minus the minimum 2131361792 is 41, so
     * it is the 42nd value of the range.
     */
    public static final int dimen2131361833 = 2131361833;
    public static final int dimen2131361837 = 2131361837;
    public static final int dimen2131361841 = 2131361841;
    public static final int dimen2131361840 = 2131361840;
    public static final int dimen2131361834 = 2131361834;
    public static final int dimen2131361838 = 2131361838;
    /**
     * 2131361829 is declared six fields after 2131361833 although it is four smaller, one more
     * sign that sorted order cannot be assumed.
     */
    public static final int dimen2131361829 = 2131361829;
    public static final int dimen2131361835 = 2131361835;
    public static final int dimen2131361832 = 2131361832;
    public static final int dimen2131361846 = 2131361846;
    public static final int dimen2131361836 = 2131361836;
    public static final int dimen2131361843 = 2131361843;
    public static final int dimen2131361842 = 2131361842;
    public static final int dimen2131361839 = 2131361839;
    public static final int dimen2131361845 = 2131361845;
    public static final int dimen2131361851 = 2131361851;
    public static final int dimen2131361850 = 2131361850;
    public static final int dimen2131361848 = 2131361848;
    public static final int dimen2131361854 = 2131361854;
    public static final int dimen2131361852 = 2131361852;
    public static final int dimen2131361853 = 2131361853;
    /**
     * By their last three digits these fields run 865, 864, 869, 867, 868; the missing 2131361866
     * is declared much further down.
     */
    public static final int dimen2131361865 = 2131361865;
    public static final int dimen2131361864 = 2131361864;
    public static final int dimen2131361869 = 2131361869;
    public static final int dimen2131361867 = 2131361867;
    public static final int dimen2131361868 = 2131361868;
    public static final int dimen2131361875 = 2131361875;
    public static final int dimen2131361827 = 2131361827;
    public static final int dimen2131361823 = 2131361823;
    public static final int dimen2131361828 = 2131361828;
    public static final int dimen2131361825 = 2131361825;
    public static final int dimen2131361818 = 2131361818;
    /**
     * 2131361812 and its next value up, 2131361813, sit far apart in the file, so neighbours in
     * value are not neighbours in position.
     */
    public static final int dimen2131361812 = 2131361812;
    public static final int dimen2131361821 = 2131361821;
    public static final int dimen2131361883 = 2131361883;
    public static final int dimen2131361886 = 2131361886;
    public static final int dimen2131361889 = 2131361889;
    public static final int dimen2131361892 = 2131361892;
    public static final int dimen2131361895 = 2131361895;
    /**
     * Values above 2131361900 start appearing here, mixed in with lower ones; the three largest
     * are declared together a little further on.
     */
    public static final int dimen2131361915 = 2131361915;
    public static final int dimen2131361908 = 2131361908;
    public static final int dimen2131361912 = 2131361912;
    public static final int dimen2131361910 = 2131361910;
    public static final int dimen2131361905 = 2131361905;
    public static final int dimen2131361906 = 2131361906;
    public static final int dimen2131361919 = 2131361919;
    public static final int dimen2131361903 = 2131361903;
    public static final int dimen2131361920 = 2131361920;
    public static final int dimen2131361904 = 2131361904;
    public static final int dimen2131361907 = 2131361907;
    /**
     * 2131361804 is 12 above the minimum, 2131361792, which is declared 24 fields later.
     */
    public static final int dimen2131361804 = 2131361804;
    public static final int dimen2131361926 = 2131361926;
    public static final int dimen2131361811 = 2131361811;
    public static final int dimen2131361872 = 2131361872;
    public static final int dimen2131361873 = 2131361873;
    public static final int dimen2131361858 = 2131361858;
    public static final int dimen2131361863 = 2131361863;
    public static final int dimen2131361862 = 2131361862;
    public static final int dimen2131361874 = 2131361874;
    public static final int dimen2131361870 = 2131361870;
    /**
     * This field and the next two run 2131361927, 2131361928, 2131361929 in declaration order, and
     * the last of them is the largest value in the class.
     */
    public static final int dimen2131361927 = 2131361927;
    public static final int dimen2131361928 = 2131361928;
    public static final int dimen2131361929 = 2131361929;
    public static final int dimen2131361880 = 2131361880;
    public static final int dimen2131361879 = 2131361879;
    public static final int dimen2131361871 = 2131361871;
    public static final int dimen2131361861 = 2131361861;
    public static final int dimen2131361860 = 2131361860;
    public static final int dimen2131361922 = 2131361922;
    public static final int dimen2131361924 = 2131361924;
    public static final int dimen2131361882 = 2131361882;
    public static final int dimen2131361810 = 2131361810;
    public static final int dimen2131361797 = 2131361797;
    public static final int dimen2131361798 = 2131361798;
    /**
     * Lowest value; an int below 2131361792 or above 2131361929 matches no field here.
     */
    public static final int dimen2131361792 = 2131361792;
    public static final int dimen2131361878 = 2131361878;
    public static final int dimen2131361877 = 2131361877;
    public static final int dimen2131361826 = 2131361826;
    public static final int dimen2131361824 = 2131361824;
    public static final int dimen2131361881 = 2131361881;
    /**
     * Being compile-time constants, these fields can be switch case labels, and since every value
     * is distinct, any mix of them forms legal labels.
     */
    public static final int dimen2131361900 = 2131361900;
    public static final int dimen2131361876 = 2131361876;
    public static final int dimen2131361819 = 2131361819;
    public static final int dimen2131361909 = 2131361909;
    public static final int dimen2131361914 = 2131361914;
    public static final int dimen2131361901 = 2131361901;
    public static final int dimen2131361923 = 2131361923;
    public static final int dimen2131361805 = 2131361805;
    public static final int dimen2131361793 = 2131361793;
    public static final int dimen2131361794 = 2131361794;
    public static final int dimen2131361902 = 2131361902;
    public static final int dimen2131361913 = 2131361913;
    /**
     * The top value, 2131361929, lies 16,121,718 below Integer.MAX_VALUE of 2147483647, so small
     * offsets added to any of these values stay within int range.
     */
    public static final int dimen2131361844 = 2131361844;
    public static final int dimen2131361855 = 2131361855;
    public static final int dimen2131361856 = 2131361856;
    public static final int dimen2131361799 = 2131361799;
    public static final int dimen2131361822 = 2131361822;
    public static final int dimen2131361800 = 2131361800;
    public static final int dimen2131361795 = 2131361795;
    public static final int dimen2131361911 = 2131361911;
    public static final int dimen2131361803 = 2131361803;
    public static final int dimen2131361813 = 2131361813;
    public static final int dimen2131361898 = 2131361898;
    public static final int dimen2131361894 = 2131361894;
    public static final int dimen2131361816 = 2131361816;
    public static final int dimen2131361801 = 2131361801;
    public static final int dimen2131361796 = 2131361796;
    public static final int dimen2131361857 = 2131361857;
    public static final int dimen2131361884 = 2131361884;
    public static final int dimen2131361887 = 2131361887;
    public static final int dimen2131361890 = 2131361890;
    public static final int dimen2131361893 = 2131361893;
    public static final int dimen2131361896 = 2131361896;
    /**
     * 2131361866 closes the hole left in the run of 2131361864 to 2131361869 declared near the top
     * of the class.
     */
    public static final int dimen2131361866 = 2131361866;
    public static final int dimen2131361899 = 2131361899;
    public static final int dimen2131361921 = 2131361921;
    public static final int dimen2131361925 = 2131361925;
    public static final int dimen2131361806 = 2131361806;
    public static final int dimen2131361817 = 2131361817;
    public static final int dimen2131361814 = 2131361814;
    public static final int dimen2131361916 = 2131361916;
    public static final int dimen2131361917 = 2131361917;
    public static final int dimen2131361918 = 2131361918;
    public static final int dimen2131361815 = 2131361815;
    public static final int dimen2131361885 = 2131361885;
    public static final int dimen2131361888 = 2131361888;
    public static final int dimen2131361891 = 2131361891;
    public static final int dimen2131361859 = 2131361859;
    public static final int dimen2131361802 = 2131361802;
    public static final int dimen2131361807 = 2131361807;
    public static final int dimen2131361808 = 2131361808;
    public static final int dimen2131361820 = 2131361820;
    public static final int dimen2131361897 = 2131361897;
    public static final int dimen2131361809 = 2131361809;
    /**
     * 2131361847 and 2131361849 fall between 2131361846 and 2131361850, which are declared near
     * the top; the range has no holes only once these late fields are counted.
     */
    public static final int dimen2131361847 = 2131361847;
    public static final int dimen2131361849 = 2131361849;
    /**
     * The last two fields run 2131361831 then 2131361830, descending, so the class ends on values
     * near the bottom of its range.
     */
    public static final int dimen2131361831 = 2131361831;
    public static final int dimen2131361830 = 2131361830;
}
