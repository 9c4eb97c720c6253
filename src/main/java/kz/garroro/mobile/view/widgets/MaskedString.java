/*
 * Keeps typed input aligned to an input mask, one slot per mask character, and works out where the
 * cursor should land after each edit. The constructor turns the mask into a Symbol array. apply
 * takes one text change and clears, shifts and inserts values through compress, reverseCompress
 * and insert, then returns the new cursor index. setText fills the slots directly, and getText,
 * getMaskedText and toString read them back in different shapes. Every edit changes the shared
 * symbols array in place, so each reader sees the state left by the latest apply or setText.
 */
package kz.garroro.mobile.view.widgets;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.utils.CharUtils;

public class MaskedString {

    enum SymbolType {
        PLACEHOLDER, DIGIT, LETTER, DIGIT_LETTER
    }

    /**
     * One mask slot. A value of '\0' marks it empty, and a placeholder always holds its mask
     * character, which clear leaves in place.
     */
    private static class Symbol {
        private final boolean isOptional;
        private final SymbolType type;
        private char value;

        Symbol(SymbolType type) {
            this(type, (char) 0);
        }

        /**
         * A placeholder with value '\0' would read as empty, so it is rejected; a mask containing
         * '\0' therefore makes the MaskedString constructor throw.
         */
        Symbol(SymbolType type, char value) {
            if (type == SymbolType.PLACEHOLDER && value == 0) {
                throw new IllegalArgumentException("Placeholder must have value");
            }
            this.type = type;
            this.value = value;
            isOptional = false;
        }

        Symbol(SymbolType type, boolean isOptional) {
            this.type = type;
            this.isOptional = isOptional;
        }

        /**
         * Because '\0' is neither a digit nor a letter, no slot ever accepts an empty slot's
         * value.
         */
        public boolean accepts(char c) {
            switch (type) {
                case PLACEHOLDER:
                    return false;
                case DIGIT:
                    return Character.isDigit(c);
                case LETTER:
                    return Character.isLetter(c);
                case DIGIT_LETTER:
                    return Character.isDigit(c) || Character.isLetter(c);
                default:
                    throw new IllegalStateException("Unexpected symbol type: " + type);
            }
        }

        void clear() {
            if (!isPlaceholder()) {
                value = (char) 0;
            }
        }

        /**
         * Returns the value when the slot is filled, a space for an empty required slot and '\0'
         * for an empty optional one, so toString keeps one char per slot.
         */
        char getTypedValue() {
            switch (type) {
                case PLACEHOLDER:
                    return value;
                case DIGIT:
                case LETTER:
                case DIGIT_LETTER:
                    return !isEmpty() ? value : (isOptional ? (char) 0 : ' ');
            }
            throw new IllegalArgumentException("Unhandled MakedChar type: " + type);
        }

        boolean isDigit() {
            return type == SymbolType.DIGIT;
        }

        boolean isEmpty() {
            return value == 0;
        }

        boolean isOptional() {
            return isOptional;
        }

        boolean isPlaceholder() {
            return type == SymbolType.PLACEHOLDER;
        }

        @Override
        public String toString() {
            return String.format("%s(%s)", type, value);
        }
    }

    private static final char EMPTY_CHAR = '\0';

    private final Symbol[] symbols;
    //need to use List to preserve order for reverse Compress
    private final List<Integer> optionalPositions;
    private final String mask;

    /**
     * Mask characters map as follows: '9' digit, 'a' letter, '*' digit or letter, 'o' optional
     * letter, '0' optional digit, and anything else a fixed placeholder. Optional slot indexes are
     * recorded in mask order.
     */
    public MaskedString(String mask) {
        symbols = new Symbol[mask.length()];
        this.mask = mask;
        optionalPositions = new ArrayList<Integer>(mask.length());
        for (int i = 0; i < symbols.length; i++) {

            char c = mask.charAt(i);
            if (c == '9') {
                symbols[i] = new Symbol(SymbolType.DIGIT);
            } else if (c == 'a') {
                symbols[i] = new Symbol(SymbolType.LETTER);
            } else if (c == '*') {
                symbols[i] = new Symbol(SymbolType.DIGIT_LETTER);
            } else if (c == 'o') {
                symbols[i] = new Symbol(SymbolType.LETTER, true);
                optionalPositions.add(i);
            } else if (c == '0') {
                symbols[i] = new Symbol(SymbolType.DIGIT, true);
                optionalPositions.add(i);
            } else {
                symbols[i] = new Symbol(SymbolType.PLACEHOLDER, c);
            }
        }
    }

    /**
     * Pulls later values forward into empty slots, scanning from the start with freeIndex as a
     * read pointer that only moves forward; the first value an empty slot rejects ends the whole
     * pass. For mask "99-99" holding 1,_,-,3,4, slot 1 takes 3 and then slot 3 takes 4, leaving
     * 13-4 with the last slot empty.
     */
    private void compress(int compressFrom) {
        // compress
        int symbolIndex = 0;
        int freeIndex = 0;
        while (symbolIndex < symbols.length && freeIndex < symbols.length) {
            Symbol freeSymbol = symbols[symbolIndex];
            if (freeSymbol.isEmpty()) {
                if (freeIndex == 0) {
                    // When the first empty slot is optional, is not the last slot, and the edit is
                    // not at the very end, the pass jumps to the next empty slot so the optional
                    // one stays empty.
                    if (freeSymbol.isOptional && symbolIndex < symbols.length - 1 && compressFrom != symbols.length) {
                        // optional symbols will be removed
                        symbolIndex = findNextEmpty(symbolIndex);
                        freeSymbol = symbols[symbolIndex];
                    }
                    freeIndex = symbolIndex + 1;
                }
                while (freeIndex < symbols.length) {
                    Symbol symbol = symbols[freeIndex++];
                    if (symbol.isEmpty() || symbol.isPlaceholder()) {
                        continue;
                    }
                    if (freeSymbol.accepts(symbol.value)) {
                        freeSymbol.value = symbol.value;
                        symbol.clear();
                    } else {
                        return; // no need to continue
                    }
                    break;
                }
            }
            symbolIndex++;
        }
    }

    /**
     * Returns the first empty slot after symbolIndex, or symbolIndex itself when none follows;
     * placeholders never count as empty.
     */
    private int findNextEmpty(int symbolIndex) {
        int result = symbolIndex;
        for (int i = symbolIndex + 1; i < symbols.length; i++) {
            if (symbols[i].isEmpty()) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first optional slot, in mask order, that holds a value. The result 0 means none,
     * so callers cannot tell it apart from a filled optional slot at index 0.
     */
    private int getOptionalNoneEmptyPosition() {
        for (int i = 0; i < optionalPositions.size(); i++) {
            if (!symbols[optionalPositions.get(i)].isEmpty()) {
                return optionalPositions.get(i);
            }
        }
        return 0;
    }

    /**
     * Puts c at position and carries each displaced value one data slot further, skipping
     * placeholders. It stops when an empty slot absorbs the carried char or a slot rejects it; at
     * the end of the mask the carried char is dropped. For mask "999" holding 1,2,_, insert(0,'5')
     * gives 5,1,2.
     */
    private void insert(int position, char c) {
        while (position < symbols.length && c != 0) {
            Symbol symbol = symbols[position++];
            if (!symbol.isPlaceholder()) {
                if (symbol.accepts(c)) {
                    char temp = symbol.value;
                    symbol.value = c;
                    c = temp;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Shifts values towards the end, filling empty required symbols from the preceding ones.
     */
    private void reverseCompress() {

        // This is a working copy: entries are removed as optional slots are emptied, while
        // optionalPositions must stay intact.
        List<Integer> optionals = new ArrayList<Integer>();
        optionals.addAll(optionalPositions);

        int sourcePosition = symbols.length - 1;
        int destination = sourcePosition;
        // Index 0 is never filled here, because the loop stops once either pointer reaches it.
        while (sourcePosition > 0 && destination > 0) {
            Symbol symbol = symbols[sourcePosition];

            // i always points at the last remaining optional position, which bounds how far back a
            // value may be taken.
            int i = optionals.size() - 1;
            if (symbol.isEmpty() && !symbol.isOptional && !optionals.isEmpty()) {

                int freeIndex = destination;
                if (destination == symbols.length - 1) {
                    freeIndex = sourcePosition - 1;
                }

                // Searches backward from freeIndex and skips placeholders. An empty slot on the
                // way also ends the method, because accepts rejects '\0'.
                while (!optionals.isEmpty() && i >= 0 && freeIndex >= optionals.get(i)) {
                    Symbol freeSymbol = symbols[freeIndex--];
                    if (freeSymbol.isPlaceholder()) {
                        continue;
                    }
                    if (symbol.accepts(freeSymbol.value)) {
                        symbol.value = freeSymbol.value;
                        freeSymbol.clear();
                        if (freeSymbol.isOptional) {
                            // remove(int) drops the entry at index i rather than the value i, so
                            // the bound moves back to the previous optional slot.
                            optionals.remove(i);
                        }
                    } else {
                        return; // no need to continue
                    }
                    break;
                }
                destination = freeIndex;
            }
            sourcePosition--;
        }
    }

    /**
     * Updates the slots for one text change, where before chars are removed and count chars are
     * inserted starting at cursorPosition, and returns the cursor index to use next. A single-char
     * deletion reads the slot at cursorPosition, so in that case the index must be below the mask
     * length.
     */
    public int apply(CharSequence currentValue, int cursorPosition, int before, int count) {
        if (before == 1 && count == 0) {
            int deletePosition = cursorPosition;
            while (deletePosition > 0 && symbols[deletePosition].isPlaceholder()) { // back to last symbol item
                deletePosition--;
            }
            symbols[deletePosition].clear();

            // reverse compress if edit from optional and before
            int optionalPosition = getOptionalNoneEmptyPosition();
            // When a filled optional slot sits before the deleted one, values shift toward the end
            // instead of toward the start.
            if (optionalPosition > 0 && deletePosition > optionalPosition && !symbols[optionalPosition].isEmpty()) {
                reverseCompress();
                // The cursor is advanced by the number of optional slots, since reverse
                // compression shifts values toward the end, but never past the end of the text.
                return Math.min(deletePosition + optionalPositions.size(), symbols.length);
            } else {
                compress(deletePosition);
            }
            return deletePosition;
        }

        // clear replaced symbols
        for (int i = cursorPosition; i < cursorPosition + before; i++) {
            symbols[i].clear();
        }

        // if we delete content before cursor we may possibly need to compress the symbols
        compress(cursorPosition);

        int newPosition = cursorPosition;
        // Typing at an optional slot starts the cursor at the next empty slot instead.
        if (!optionalPositions.isEmpty() && optionalPositions.contains(cursorPosition)) {
            newPosition = findNextEmpty(newPosition);
        }

        // skip all placeholders
        while (newPosition < symbols.length && (symbols[newPosition].isPlaceholder()
                || (newPosition < symbols.length - 1 && symbols[newPosition].isOptional()))) {
            newPosition++;
        }

        // take the inserted part of the input
        CharSequence input = CharUtils.substituteChars(currentValue.subSequence(cursorPosition, cursorPosition + count).toString());

        // Each slot takes the first remaining input char it accepts, and the chars it rejects are
        // consumed and dropped. Placeholders, filled slots before the cursor and every optional
        // slot except a final one are passed over. For an empty "99-99" with input "1a2" at 0,
        // slot 0 takes 1, 'a' is dropped, slot 1 takes 2, and 2 is returned.
        for (int i = 0, j = 0; i < symbols.length && j < input.length(); ) {
            Symbol symbol = symbols[i];

            if (symbol.isPlaceholder() || (!symbol.isEmpty() && i < cursorPosition)
                    || (symbol.isOptional && i < symbols.length - 1)) {
                i++;
                continue;
            }

            int freeCursor = j;
            while (freeCursor < input.length()) {
                char c = input.charAt(freeCursor++);
                if (symbol.accepts(c)) {
                    insert(i++, c);
                    newPosition = i; // always move newPosition position to next
                    break;
                }
            }
            j = freeCursor;
        }
        return newPosition;
    }

    /**
     * Returns the first data slot, or the mask length when the mask is all placeholders.
     */
    int getFirstPosition() {

        for (int i = 0; i < symbols.length; i++) {
            Symbol symbol = symbols[i];
            if (!symbol.isPlaceholder()) {
                return i;
            }
        }
        return symbols.length;
    }

    /**
     * Returns the first empty required slot, or the mask length once every required slot is
     * filled.
     */
    int getLastPosition() {

        for (int i = 0; i < symbols.length; i++) {
            Symbol symbol = symbols[i];
            if (symbol.isEmpty() && !symbol.isOptional) {
                return i;
            }
        }
        return symbols.length;
    }

    public int getLengthWithoutPlaceholder() {
        int count = 0;
        for (Symbol symbol : symbols) {
            if (!symbol.isPlaceholder()) {
                count++;
            }
        }
        return count;
    }

    public String getMask() {
        return mask;
    }

    /**
     * Reads values, placeholders included, up to the first empty required slot and skips empty
     * optional slots; for "99-99" holding 1 and 2 this gives "12-".
     */
    public String getMaskedText() {
        int count = 0;
        char[] valueBuff = new char[symbols.length];

        main:
        for (Symbol symbol : symbols) {
            if (symbol.isEmpty() && symbol.isOptional) {
                continue;
            }
            if (symbol.isEmpty()) {
                break main;
            }
            valueBuff[count++] = symbol.value;
        }
        return new String(valueBuff, 0, count);
    }

    /**
     * Walks the slots like getMaskedText but leaves out placeholders, so the same example gives
     * "12".
     */
    public String getText() {
        int count = 0;
        char[] valueBuff = new char[symbols.length];

        main:
        for (Symbol symbol : symbols) {
            if (symbol.isPlaceholder() || (symbol.isEmpty() && symbol.isOptional)) {
                continue;
            }
            if (symbol.isEmpty()) {
                break main;
            }
            valueBuff[count++] = symbol.value;
        }
        return new String(valueBuff, 0, count);
    }

    public boolean isComplete() {
        for (Symbol symbol : symbols) {
            if (symbol.isEmpty() && !symbol.isOptional) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks the slot types rather than the values: it is true when every data slot is a required
     * or optional digit.
     */
    public boolean isDigitsOnly() {
        for (Symbol symbol : symbols) {
            if (!symbol.isPlaceholder() && !symbol.isDigit()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true as soon as any slot, optional slots included, is empty, so a partly filled
     * value also counts.
     */
    public boolean isEmpty() {
        for (Symbol aMaskedChar : symbols) {
            if (aMaskedChar.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The current contents are overwritten through setText before the check. The result is true
     * when every required slot is then filled and text has exactly one char per data slot.
     */
    public boolean isProper(String text) {
        setText(text);
        int placeholders = 0;
        for (Symbol symbol : symbols) {
            if (!symbol.isPlaceholder()) {
                placeholders++;
            }
        }
        return isComplete() && text.length() == placeholders;
    }

    /**
     * Fills the non-placeholder symbols from the given text.
     *
     * @param text - input text; symbols beyond its end are cleared
     */
    public void setText(String text) {

        // Text maps to data slots only, so it must leave out placeholders. setText("12-34") on
        // mask "99-99" fills 1 and 2, clears slot 3 because it rejects '-', and puts 3 in slot 4;
        // chars past the last data slot are ignored.
        char[] valuesBuff;
        if (text != null) {
            valuesBuff = text.toCharArray();
        } else {
            valuesBuff = new char[0];
        }

        int charPos = 0;
        // A char a slot rejects is consumed, and that slot is cleared.
        for (Symbol symbol : symbols) {
            if (symbol.isPlaceholder()) { // skip all placeholders
                continue;
            }
            if (charPos < valuesBuff.length) {
                final char value = valuesBuff[charPos];
                if (symbol.accepts(value)) {
                    symbol.value = value;
                } else {
                    symbol.clear();
                }
                charPos++;
            } else {
                symbol.clear();
            }
        }
    }

    @Override
    public String toString() {
        // The result always has one char per mask position, so its length equals the mask length.
        char[] value = new char[symbols.length];

        for (int i = 0; i < symbols.length; i++) {
            value[i] = symbols[i].getTypedValue();
        }
        return new String(value);
    }
}
