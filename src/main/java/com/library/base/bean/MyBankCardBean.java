/*
 * Answer of ApiService.getBankCardList: one object wrapping the cards list, each card holding
 * number, bank and type strings plus a checked flag.
 */
package com.library.base.bean;

import java.util.List;

/**
 * Bound bank cards (sel.facilitator.card.bind); checked is the list's own selection.
 */
public class MyBankCardBean {
    private List<CardsBean> cards;

    public List<CardsBean> getCards() {
        return cards;
    }

    public static class CardsBean {
        private String cardNo;
        private String bankName;
        private String cardType;
        /**
         * A primitive boolean, so a card starts false unless the answer or setChecked sets it.
         */
        private boolean checked;

        public String getCardNo() {
            return cardNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
