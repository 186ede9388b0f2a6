package com.jalsanor.android.messages.features.membership.join;

import com.jalsanor.android.messages.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jalsanor.android.messages.utilities.CustomTypefaceSpan;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Collection of SKU button related methods
 */
public final class SkuButtonsHelper {

    /**
     * The first two button lines use the medium font and the third uses the light font.
     */
    public static final int PRICE_TEXT_FONT_LINE_1 = R.font.roboto_medium;
    public static final int PRICE_TEXT_FONT_LINE_2 = PRICE_TEXT_FONT_LINE_1;
    public static final int PRICE_TEXT_FONT_LINE_3 = R.font.roboto_light;
    public final Context context;
    public final Resources resources;

    /**
     * Creates the helper
     *
     * @param context   Context
     * @param resources Resources
     */
    public SkuButtonsHelper(Context context, Resources resources) {
        // getClass() throws NullPointerException here if either argument is null.
        context.getClass();
        resources.getClass();

        this.context = context;
        this.resources = resources;
    }

    /**
     * Format the SKU price into a currency format that fits the button UI
     *
     * @param priceAmount       float
     * @param priceCurrencyCode String
     * @param priceTextView     TextView
     * @param fontType          int
     * @param fontSize          int
     * @return String - formatted value
     */
    public final String formatAmount(float priceAmount, String priceCurrencyCode, TextView priceTextView, int fontType, int fontSize) {

        // Before layout, getWidth() returns 0, so this is zero or negative and the full format
        // never fits.
        int viewPaddedWidth = priceTextView.getWidth() - priceTextView.getPaddingLeft() - priceTextView.getPaddingRight();

        Paint bounds = new Paint();
        // The font size is in dp and is scaled to pixels, so 18 at density 2.0 gives 36 px.
        bounds.setTextSize(fontSize * resources.getDisplayMetrics().density);
        bounds.setTypeface(ResourcesCompat.getFont(context, fontType));
        // The default locale decides the symbol position and the separators.
        NumberFormat _amountOnly = NumberFormat.getCurrencyInstance();
        // An unknown code throws IllegalArgumentException and a null code throws
        // NullPointerException.
        _amountOnly.setCurrency(Currency.getInstance(priceCurrencyCode));

        String formattedShort = _amountOnly.format(priceAmount);
        float measureShort = bounds.measureText(formattedShort);
        // The check is strict, so text exactly as wide as the space still falls through.
        if (measureShort < viewPaddedWidth) {
            formattedShort.getClass();
            return formattedShort;
        }

        // doesn't fit: format again with at most two fraction digits
        _amountOnly.setMaximumFractionDigits(2);
        String formatted = _amountOnly.format(priceAmount);
        formatted.getClass();
        return formatted;
    }

    /**
     * Get spanned string using the fontType from resource
     *
     * @param fontType int
     * @param fontSize int
     * @param text     String
     * @return SpannableString
     */
    public final SpannableString getSpannedString(int fontType, int fontSize, String text) {
        // Both spans cover the whole text. With INCLUSIVE_EXCLUSIVE, text inserted at the start
        // takes the style and text appended at the end does not.
        SpannableString returnSpannable = new SpannableString(text);
        Typeface font = ResourcesCompat.getFont(context, fontType);
        returnSpannable.setSpan(new CustomTypefaceSpan(font), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // true means the size is in dp, so it scales with screen density.
        returnSpannable.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return returnSpannable;
    }

    /**
     * Build the button title text
     *
     * @param monthlyDiscountPercentage String
     * @param skuPriceString             String
     * @param discountString             String
     * @return SpannableStringBuilder
     */
    public final SpannableStringBuilder makeButtonText(String monthlyDiscountPercentage, String skuPriceString, String discountString) {
        SpannableStringBuilder buttonTitleText = new SpannableStringBuilder();

        // The three lines are 14, 18 and 13 dp. The newlines between them have no spans of their
        // own.
        buttonTitleText
                .append(getSpannedString(PRICE_TEXT_FONT_LINE_1, 14, monthlyDiscountPercentage))
                .append("\n")
                .append(getSpannedString(PRICE_TEXT_FONT_LINE_2, 18, skuPriceString))
                .append("\n")
                .append(getSpannedString(PRICE_TEXT_FONT_LINE_3, 13, discountString));

        return buttonTitleText;
    }
}
