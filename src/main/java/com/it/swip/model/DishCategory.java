/*
 * A fixed list of item categories. Each constant carries a Russian display label, a color int and
 * a drawable resource id. Labels are not unique: CUP_TO_GO and COFFEE share one, and so do
 * PROMOTIONAL and GIFT, so a label cannot identify a constant. getName returns the label, not the
 * constant's identifier from name().
 */
package com.it.swip.model;

import com.it.swip.R;

public enum DishCategory {
    DONUT("пончик", -2003562, R.drawable.ic_item_donut),
    ICE_CREAM("мороженое", -9926145, R.drawable.ic_item_icecream),
    CROISSANT("круассан", -23237, R.drawable.ic_item_croissant),
    CUPCAKE("кекс", -425151, R.drawable.ic_item_cupcake),
    COOKIE("печенье", -4746908, R.drawable.ic_item_cookie),
    BRIGADEIRO("пирожное", -5156459, R.drawable.ic_item_brigadeiro),
    LOLLIPOP("конфета", -12665653, R.drawable.ic_item_lollipop),

    PIZZA("пицца", -16742590, R.drawable.ic_item_pizza),
    SALAD("салат", -9785327, R.drawable.ic_item_salad),
    SUSHI("суши", -695535, R.drawable.ic_item_sushi),
    PORRIDGE("каша", -2273407, R.drawable.ic_item_porridge),
    NOODLES("лапша", -4747164, R.drawable.ic_item_noodles),
    FRIES("картофель", -23237, R.drawable.ic_item_french_fries),
    BURGER("бургер", -31136, R.drawable.ic_item_burger),
    SANDWICH("сендвич", -4747164, R.drawable.ic_item_sandwich),
    SOUP("суп", -10503097, R.drawable.ic_item_soup),
    HOT_DOG("хот-дог", -5947036, R.drawable.ic_item_hot_dog),
    SPRING_ROLL("шаурма", -23237, R.drawable.ic_item_spring_roll),
    FISH("рыба", -5156459, R.drawable.ic_item_fish),
    LOBSTER("раки", -31136, R.drawable.ic_item_lobster),
    SHRIMP("креветки", -31136, R.drawable.ic_item_shrimp),
    CRAB("крабы", -31136, R.drawable.ic_item_crab),

    CUP_TO_GO("кофе", -11125472, R.drawable.ic_item_cup_to_go),
    COFFEE("кофе", -11125472, R.drawable.ic_item_coffee),
    LEMONADE("лимонад", -1264606, R.drawable.ic_item_lemonade),
    TEA("чай", -10924994, R.drawable.ic_item_tea),
    BEER("пиво", -1264606, R.drawable.ic_item_beer),
    SHAKE("шейк", -761451, R.drawable.ic_item_soda),
    WINE("вино", -5947036, R.drawable.ic_item_wine),

    /**
     * DESSERT reuses DONUT's color and drawable.
     */
    DESSERT("десерт", -2003562, R.drawable.ic_item_donut),
    DISH("блюдо", -695535, R.drawable.ic_item_dish),
    DRINK("напиток", -1264606, R.drawable.ic_item_drink),

    /**
     * These three constants pass 0 as the icon, which is not a valid resource id, so getIcon
     * returns 0 for them.
     */
    PROMOTIONAL("акционные", -7251504, 0),
    GIFT("акционные", -7251504, 0),
    ACCUMULATIVE("накопительные", -9914369, 0),

    CAKE("выпечка", -4746908, R.drawable.ic_item_cake),
    GOODS("товар", -695535, R.drawable.ic_item_goods);

    private final String name;
    private final int icon;
    private final int color;

    /**
     * The parameter order is name, color, icon even though the fields are declared icon before
     * color, so a new constant must give the color second.
     */
    DishCategory(String name, int color, int icon) {
        this.name = name;
        this.icon = icon;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
