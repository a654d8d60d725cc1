/*
 * Numbers the kinds of card or document the app handles from 1 to 13 and maps each kind to the
 * drawable shown for it. getImageUsingType is a plain switch on these codes, so adding a kind
 * means adding both a constant and a case. Two further codes, 1001 and 2001, sit outside the
 * card-type range.
 */
package com.TordeNor.DocScanner.utils;

import com.TordeNor.DocScanner.R;

public class App_Constant {

    public static final int IMAGE_TYPE_Driving_License = 1;
    public static final int IMAGE_TYPE_Passport = 2;
    public static final int IMAGE_TYPE_RC_Book = 3;
    public static final int IMAGE_TYPE_Debit_Card = 4;
    public static final int IMAGE_TYPE_Credit_Card = 5;
    public static final int IMAGE_TYPE_Business_Card = 6;
    public static final int IMAGE_TYPE_Shopping_Cards = 7;
    public static final int IMAGE_TYPE_Office_ID_card = 8;
    public static final int IMAGE_TYPE_Transport_Card = 9;
    public static final int IMAGE_TYPE_Insurance_Card = 10;
    public static final int IMAGE_TYPE_Aadhar_Card = 11;
    public static final int IMAGE_TYPE_Voting_Card = 12;
    /**
     * No case names this type; the default branch serves it.
     */
    public static final int IMAGE_TYPE_other_card = 13;

    public static final int CARD_EDIT_CODE = 1001;
    public static final int CARD_INSERT_CODE = 2001;

    /**
     * Returns a drawable id for a card type. Types 1 to 12 each have their own case. Type 13, and
     * any value outside 1 to 13 such as 0 or -1, falls to the default and gets others_card. For
     * example, 5 gives credit_card and 13 gives others_card.
     */
    public static int getImageUsingType(int cardtype) {
        int cardImage;
        switch (cardtype) {

            case IMAGE_TYPE_Driving_License:
                cardImage = R.drawable.driving_card;
                break;

            case IMAGE_TYPE_Passport:
                cardImage = R.drawable.passport;
                break;

            case IMAGE_TYPE_RC_Book:
                cardImage = R.drawable.rc_book;
                break;

            case IMAGE_TYPE_Debit_Card:
                cardImage = R.drawable.debit_card;
                break;

            case IMAGE_TYPE_Credit_Card:
                cardImage = R.drawable.credit_card;
                break;

            case IMAGE_TYPE_Business_Card:
                cardImage = R.drawable.busines_card;
                break;

            case IMAGE_TYPE_Shopping_Cards:
                cardImage = R.drawable.shopping_card;
                break;

            case IMAGE_TYPE_Office_ID_card:
                cardImage = R.drawable.office_id_card;
                break;

            case IMAGE_TYPE_Transport_Card:
                cardImage = R.drawable.transport_card;
                break;

            case IMAGE_TYPE_Insurance_Card:
                cardImage = R.drawable.insurance_card;
                break;

            case IMAGE_TYPE_Aadhar_Card:
                cardImage = R.drawable.aadhar_card;
                break;

            case IMAGE_TYPE_Voting_Card:
                cardImage = R.drawable.voting_card;
                break;

            default:
                cardImage = R.drawable.others_card ;
                break;
        }

        return cardImage;
    }

}
