/*
 * Defines named int constants whose values equal the digits in their names, inlined by javac into
 * reading classes because each is a compile-time constant. The 193 fields cover every int from
 * 2130837504 through 2130837696 once each. Most fields come in runs of consecutive ascending
 * values, but the runs are shuffled: a run is often declared just before the run of values below
 * it. Three single values, 2130837504, 2130837505 and 2130837506, each stand alone ahead of a run.
 */
package com.solsatra.android.GAND.GloftA8SS;

public final class DrawableIds
{

    /**
     * Public no-argument constructor; the resulting object holds nothing, since every field is
     * static.
     */
    public DrawableIds()
    {
    }

    /**
     * First run: 22 consecutive values from 2130837530 up to 2130837551, one per field, since
     * 2130837551 minus 2130837530 plus one is 22.
     */
    public static final int drawable2130837530 = 2130837530;
    public static final int drawable2130837531 = 2130837531;
    public static final int drawable2130837532 = 2130837532;
    public static final int drawable2130837533 = 2130837533;
    public static final int drawable2130837534 = 2130837534;
    public static final int drawable2130837535 = 2130837535;
    public static final int drawable2130837536 = 2130837536;
    public static final int drawable2130837537 = 2130837537;
    public static final int drawable2130837538 = 2130837538;
    public static final int drawable2130837539 = 2130837539;
    public static final int drawable2130837540 = 2130837540;
    public static final int drawable2130837541 = 2130837541;
    public static final int drawable2130837542 = 2130837542;
    public static final int drawable2130837543 = 2130837543;
    public static final int drawable2130837544 = 2130837544;
    public static final int drawable2130837545 = 2130837545;
    public static final int drawable2130837546 = 2130837546;
    public static final int drawable2130837547 = 2130837547;
    public static final int drawable2130837548 = 2130837548;
    public static final int drawable2130837549 = 2130837549;
    public static final int drawable2130837550 = 2130837550;
    public static final int drawable2130837551 = 2130837551;
    /**
     * 2130837696 breaks the run: it is the largest value in the class, 192 above the smallest,
     * 2130837504, and it falls between 2130837551 and 2130837552 only by position.
     */
    public static final int drawable2130837696 = 2130837696;
    /**
     * The run resumes with 2130837552 to 2130837554, three values that meet 2130837555, which is
     * declared 30 fields further down.
     */
    public static final int drawable2130837552 = 2130837552;
    public static final int drawable2130837553 = 2130837553;
    public static final int drawable2130837554 = 2130837554;
    /**
     * Smallest value in the class, standing alone ahead of the next run; an int below it or above
     * 2130837696 matches none of these fields.
     */
    public static final int drawable2130837504 = 2130837504;
    /**
     * 26 consecutive values, 2130837581 to 2130837606, since 2130837606 minus 2130837581 plus one
     * is 26.
     */
    public static final int drawable2130837581 = 2130837581;
    public static final int drawable2130837582 = 2130837582;
    public static final int drawable2130837583 = 2130837583;
    public static final int drawable2130837584 = 2130837584;
    public static final int drawable2130837585 = 2130837585;
    public static final int drawable2130837586 = 2130837586;
    public static final int drawable2130837587 = 2130837587;
    public static final int drawable2130837588 = 2130837588;
    public static final int drawable2130837589 = 2130837589;
    public static final int drawable2130837590 = 2130837590;
    public static final int drawable2130837591 = 2130837591;
    public static final int drawable2130837592 = 2130837592;
    public static final int drawable2130837593 = 2130837593;
    public static final int drawable2130837594 = 2130837594;
    public static final int drawable2130837595 = 2130837595;
    public static final int drawable2130837596 = 2130837596;
    public static final int drawable2130837597 = 2130837597;
    public static final int drawable2130837598 = 2130837598;
    public static final int drawable2130837599 = 2130837599;
    public static final int drawable2130837600 = 2130837600;
    public static final int drawable2130837601 = 2130837601;
    public static final int drawable2130837602 = 2130837602;
    public static final int drawable2130837603 = 2130837603;
    public static final int drawable2130837604 = 2130837604;
    public static final int drawable2130837605 = 2130837605;
    public static final int drawable2130837606 = 2130837606;
    /**
     * 2130837555 to 2130837580 are the 26 values just below the previous run, so the two runs
     * together cover 2130837555 through 2130837606, declared upper half first.
     */
    public static final int drawable2130837555 = 2130837555;
    public static final int drawable2130837556 = 2130837556;
    public static final int drawable2130837557 = 2130837557;
    public static final int drawable2130837558 = 2130837558;
    public static final int drawable2130837559 = 2130837559;
    public static final int drawable2130837560 = 2130837560;
    public static final int drawable2130837561 = 2130837561;
    public static final int drawable2130837562 = 2130837562;
    public static final int drawable2130837563 = 2130837563;
    public static final int drawable2130837564 = 2130837564;
    public static final int drawable2130837565 = 2130837565;
    public static final int drawable2130837566 = 2130837566;
    public static final int drawable2130837567 = 2130837567;
    public static final int drawable2130837568 = 2130837568;
    public static final int drawable2130837569 = 2130837569;
    public static final int drawable2130837570 = 2130837570;
    public static final int drawable2130837571 = 2130837571;
    public static final int drawable2130837572 = 2130837572;
    public static final int drawable2130837573 = 2130837573;
    public static final int drawable2130837574 = 2130837574;
    public static final int drawable2130837575 = 2130837575;
    public static final int drawable2130837576 = 2130837576;
    public static final int drawable2130837577 = 2130837577;
    public static final int drawable2130837578 = 2130837578;
    public static final int drawable2130837579 = 2130837579;
    public static final int drawable2130837580 = 2130837580;
    /**
     * 2130837505 stands alone here, away from 2130837504 and 2130837506, which are its neighbours
     * in value.
     */
    public static final int drawable2130837505 = 2130837505;
    /**
     * Another 26-value run, 2130837633 to 2130837658, again declared ahead of the 26 values just
     * below it.
     */
    public static final int drawable2130837633 = 2130837633;
    public static final int drawable2130837634 = 2130837634;
    public static final int drawable2130837635 = 2130837635;
    public static final int drawable2130837636 = 2130837636;
    public static final int drawable2130837637 = 2130837637;
    public static final int drawable2130837638 = 2130837638;
    public static final int drawable2130837639 = 2130837639;
    public static final int drawable2130837640 = 2130837640;
    public static final int drawable2130837641 = 2130837641;
    public static final int drawable2130837642 = 2130837642;
    public static final int drawable2130837643 = 2130837643;
    public static final int drawable2130837644 = 2130837644;
    public static final int drawable2130837645 = 2130837645;
    public static final int drawable2130837646 = 2130837646;
    public static final int drawable2130837647 = 2130837647;
    public static final int drawable2130837648 = 2130837648;
    public static final int drawable2130837649 = 2130837649;
    public static final int drawable2130837650 = 2130837650;
    public static final int drawable2130837651 = 2130837651;
    public static final int drawable2130837652 = 2130837652;
    public static final int drawable2130837653 = 2130837653;
    public static final int drawable2130837654 = 2130837654;
    public static final int drawable2130837655 = 2130837655;
    public static final int drawable2130837656 = 2130837656;
    public static final int drawable2130837657 = 2130837657;
    public static final int drawable2130837658 = 2130837658;
    /**
     * 2130837607 to 2130837632 sit directly below the previous run and directly above 2130837606,
     * so with this run every value from 2130837555 to 2130837658 is named.
     */
    public static final int drawable2130837607 = 2130837607;
    public static final int drawable2130837608 = 2130837608;
    public static final int drawable2130837609 = 2130837609;
    public static final int drawable2130837610 = 2130837610;
    public static final int drawable2130837611 = 2130837611;
    public static final int drawable2130837612 = 2130837612;
    public static final int drawable2130837613 = 2130837613;
    public static final int drawable2130837614 = 2130837614;
    public static final int drawable2130837615 = 2130837615;
    public static final int drawable2130837616 = 2130837616;
    public static final int drawable2130837617 = 2130837617;
    public static final int drawable2130837618 = 2130837618;
    public static final int drawable2130837619 = 2130837619;
    public static final int drawable2130837620 = 2130837620;
    public static final int drawable2130837621 = 2130837621;
    public static final int drawable2130837622 = 2130837622;
    public static final int drawable2130837623 = 2130837623;
    public static final int drawable2130837624 = 2130837624;
    public static final int drawable2130837625 = 2130837625;
    public static final int drawable2130837626 = 2130837626;
    public static final int drawable2130837627 = 2130837627;
    public static final int drawable2130837628 = 2130837628;
    public static final int drawable2130837629 = 2130837629;
    public static final int drawable2130837630 = 2130837630;
    public static final int drawable2130837631 = 2130837631;
    public static final int drawable2130837632 = 2130837632;
    /**
     * 2130837506, the third lone value; after it come an 11-value run and then a 26-value run.
     */
    public static final int drawable2130837506 = 2130837506;
    /**
     * Only 11 values, 2130837685 to 2130837695; together with 2130837696 declared near the top,
     * they finish the upper end of the range.
     */
    public static final int drawable2130837685 = 2130837685;
    public static final int drawable2130837686 = 2130837686;
    public static final int drawable2130837687 = 2130837687;
    public static final int drawable2130837688 = 2130837688;
    public static final int drawable2130837689 = 2130837689;
    public static final int drawable2130837690 = 2130837690;
    public static final int drawable2130837691 = 2130837691;
    public static final int drawable2130837692 = 2130837692;
    public static final int drawable2130837693 = 2130837693;
    public static final int drawable2130837694 = 2130837694;
    public static final int drawable2130837695 = 2130837695;
    /**
     * 26 values, 2130837659 to 2130837684, once more the block just below the run declared before
     * it.
     */
    public static final int drawable2130837659 = 2130837659;
    public static final int drawable2130837660 = 2130837660;
    public static final int drawable2130837661 = 2130837661;
    public static final int drawable2130837662 = 2130837662;
    public static final int drawable2130837663 = 2130837663;
    public static final int drawable2130837664 = 2130837664;
    public static final int drawable2130837665 = 2130837665;
    public static final int drawable2130837666 = 2130837666;
    public static final int drawable2130837667 = 2130837667;
    public static final int drawable2130837668 = 2130837668;
    public static final int drawable2130837669 = 2130837669;
    public static final int drawable2130837670 = 2130837670;
    public static final int drawable2130837671 = 2130837671;
    public static final int drawable2130837672 = 2130837672;
    public static final int drawable2130837673 = 2130837673;
    public static final int drawable2130837674 = 2130837674;
    public static final int drawable2130837675 = 2130837675;
    public static final int drawable2130837676 = 2130837676;
    public static final int drawable2130837677 = 2130837677;
    public static final int drawable2130837678 = 2130837678;
    public static final int drawable2130837679 = 2130837679;
    public static final int drawable2130837680 = 2130837680;
    public static final int drawable2130837681 = 2130837681;
    public static final int drawable2130837682 = 2130837682;
    public static final int drawable2130837683 = 2130837683;
    public static final int drawable2130837684 = 2130837684;
    /**
     * Final run of 23 values, 2130837507 to 2130837529, filling the space between the lone
     * 2130837506 and the first run's 2130837530.
     */
    public static final int drawable2130837507 = 2130837507;
    public static final int drawable2130837508 = 2130837508;
    public static final int drawable2130837509 = 2130837509;
    public static final int drawable2130837510 = 2130837510;
    public static final int drawable2130837511 = 2130837511;
    public static final int drawable2130837512 = 2130837512;
    public static final int drawable2130837513 = 2130837513;
    public static final int drawable2130837514 = 2130837514;
    public static final int drawable2130837515 = 2130837515;
    public static final int drawable2130837516 = 2130837516;
    public static final int drawable2130837517 = 2130837517;
    public static final int drawable2130837518 = 2130837518;
    public static final int drawable2130837519 = 2130837519;
    public static final int drawable2130837520 = 2130837520;
    public static final int drawable2130837521 = 2130837521;
    public static final int drawable2130837522 = 2130837522;
    public static final int drawable2130837523 = 2130837523;
    public static final int drawable2130837524 = 2130837524;
    public static final int drawable2130837525 = 2130837525;
    public static final int drawable2130837526 = 2130837526;
    public static final int drawable2130837527 = 2130837527;
    public static final int drawable2130837528 = 2130837528;
    /**
     * Last field; its next value up, 2130837530, is the first field declared in the class.
     */
    public static final int drawable2130837529 = 2130837529;
}
