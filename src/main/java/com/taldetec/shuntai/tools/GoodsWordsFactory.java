/*
 * Supplies preset GoodsWords objects. Each call returns a new instance with a fixed
 * customizedLabel, a fixed columnType, or both. Callers get their own copy, so changing one does
 * not affect the others.
 */
package com.taldetec.shuntai.tools;

import com.taldetec.shuntai.bean.common.GoodsWords;

public class GoodsWordsFactory {

    /**
     * Unlike the other customLabel presets, this one leaves columnType at the GoodsWords default.
     */
    public static GoodsWords customLabel6Words(){
        GoodsWords words = new GoodsWords();
        words.customizedLabel = 6;
        return words;
    }

    public static GoodsWords customLabel1Words(){
        GoodsWords words = new GoodsWords();
        // customLabel1Words through customLabel5Words all set columnType to 0 and differ only in
        // customizedLabel.
        words.columnType = 0;
        words.customizedLabel = 1;
        return words;
    }

    public static GoodsWords customLabel2Words(){
        GoodsWords words = new GoodsWords();
        words.columnType = 0;
        words.customizedLabel = 2;
        return words;
    }

    public static GoodsWords customLabel3Words(){
        GoodsWords words = new GoodsWords();
        words.columnType = 0;
        words.customizedLabel = 3;
        return words;
    }

    public static GoodsWords customLabel4Words(){
        GoodsWords words = new GoodsWords();
        words.columnType = 0;
        words.customizedLabel = 4;
        return words;
    }

    public static GoodsWords customLabel5Words(){
        GoodsWords words = new GoodsWords();
        words.columnType = 0;
        words.customizedLabel = 5;
        return words;
    }

    public static GoodsWords columnType8Words(){
        GoodsWords words = new GoodsWords();
        words.columnType = 8;
        return words;
    }

    public static GoodsWords columnType4Words(){
        GoodsWords words = new GoodsWords();
        words.columnType = 4;
        return words;
    }

    public static GoodsWords columnType9Words(){
        GoodsWords words = new GoodsWords();
        words.columnType = 9;
        return words;
    }

    public static GoodsWords columnType0Words() {
        GoodsWords words = new GoodsWords();
        words.columnType = 0;
        return words;
    }
}
