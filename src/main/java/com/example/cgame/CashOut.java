/*
 * Holds the four display strings of one offer row. All fields are set once by the constructor and
 * are only read back through the getters, so an instance never changes after it is built.
 */
package com.example.cgame;

/**
 * One offer on the Cash Out screen: its logo's uri, its name, the coins it costs (tips) and the
 * text of its button.
 */
public class CashOut {
    private String uri;
    private String name;
    private String tips;
    private String btn;

    public CashOut(String uri, String name, String tips, String btn){
        this.uri = uri;
        this.name = name;
        this.tips = tips;
        this.btn = btn;
    }

    public String getUri(){
        return uri;
    }

    public String getName(){
        return name;
    }

    public String getTips(){
        return tips;
    }

    public String getBtn(){
        return btn;
    }
}
