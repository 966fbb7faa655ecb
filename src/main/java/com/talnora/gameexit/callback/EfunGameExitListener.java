package com.talnora.gameexit.callback;

/**
 * The player's choice in the exit prompt.
 */
public interface EfunGameExitListener {

    enum EfunGameExitType {
        EXIT,
        CANCEL
    }

    void onSelect(EfunGameExitType type);
}
