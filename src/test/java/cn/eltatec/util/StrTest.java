/*
 * Checks the Str text helpers: conversion for web and database use, full-width digits and letter
 * case, splitting and replacing, and money written in Chinese capital numerals, including errors
 * returned as text.
 */
package cn.eltatec.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StrTest {

    @Test
    public void textForTheWebAndTheDatabase() throws Exception {
        assertEquals("中文", Str.fromWeb(Str.toWeb("中文")));
        // fitDB swaps the apostrophe and the ampersand for other characters and turns null into an
        // empty string.
        assertEquals("it‘s ＆ x", Str.fitDB("it's & x"));
        assertEquals("", Str.fitDB(null));
        assertEquals("a&lt;b&gt;c", Str.fitHtml("a<b>c"));
        assertEquals("", Str.fitAll(null));
        // Full-width digits become ASCII digits.
        assertEquals("123", Str.convertNumber("１２３"));
        // Surrounding spaces are trimmed before the case changes.
        assertEquals("AB", Str.convertToCapital(" ab "));
        assertEquals("ab", Str.convertFromCapital(" AB "));
    }

    @Test
    public void splittingAndReplacing() {
        assertEquals(3, Str.getCount("a,b,c", ","));
        assertArrayEquals(new String[] {"1", "5"}, Str.getArray("1.5", "."));
        // The separator may be several characters long.
        assertArrayEquals(new String[] {"2026", "12", "17"}, Str.getArray("2026--12--17", "--"));
        // Empty pieces from leading or doubled separators are dropped.
        assertArrayEquals(new String[] {"a", "b"}, Str.getArray(",a,,b", ","));
        assertEquals("EdefE", Str.stringReplace("AbcdefAbc", "Abc", "E"));
        assertEquals("abc", Str.removeString("a.b.c", "."));
        // getIndexOF returns a fixed array of 10 ints holding the separator positions, with 0 in
        // the unused slots.
        assertArrayEquals(new int[] {0, 2, 4, 0, 0, 0, 0, 0, 0, 0}, Str.getIndexOF("a,b,c", ','));
    }

    @Test
    public void moneyInChineseCapitals() throws Exception {
        // The amount is read as yuan with up to two decimals for jiao and fen. A missing fen gives
        // the 整 ending.
        assertEquals("壹拾贰元伍角整", Str.moneyToChinese("12.5"));
        assertEquals("壹仟零壹元整", Str.moneyToChinese("1001"));
        assertEquals("壹亿元整", Str.moneyToChinese("100000000"));
        assertEquals("壹拾贰亿叁仟肆佰伍拾陆万柒仟捌佰玖拾元壹角贰分", Str.moneyToChinese("1234567890.12"));
    }

    @Test
    public void moneyErrorsComeBackAsText() throws Exception {
        // Bad input returns an error message as the result, not an exception.
        assertEquals("输入字串不是数字串只能包括以下字符（'0'～'9'，'.')！", Str.moneyToChinese("abc"));
        assertEquals("小数后只能包含两位！", Str.moneyToChinese("1.234"));
        // An amount with 13 integer digits is reported as too large; 10 digits still work.
        assertEquals("数据1000000000000过大，无法处理！", Str.moneyToChinese("1000000000000"));
    }
}
