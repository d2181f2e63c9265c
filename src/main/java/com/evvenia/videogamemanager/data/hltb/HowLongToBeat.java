/*
 * Collects one game's search result and turns it into display rows. Callers set flags and add
 * entries indexed by enum ordinal, then call setup, which clears and rebuilds the row list from
 * them; getDisplayEntries returns that same list.
 */
package com.evvenia.videogamemanager.data.hltb;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class HowLongToBeat {
    private final int gameId;
    private final BitSet flags;
    /**
     * One slot per HLTBType by ordinal; a slot stays null until addEntry fills it.
     */
    private final HLTBEntry[] entries;
    private final List<HLTBDisplayEntry> displayEntries;

    public HowLongToBeat(int id) {
        gameId = id;
        flags = new BitSet(HLTBFlag.values().length);
        flags.clear();
        entries = new HLTBEntry[HLTBType.values().length];
        displayEntries = new ArrayList<>();
    }

    public int getGameId() {
        return gameId;
    }

    public void setFlag(HLTBFlag flag, boolean value) {
        flags.set(flag.ordinal(), value);
    }

    /**
     * Only 1 sets the flag; 0, 2 or any other value clears it.
     */
    public void setFlag(HLTBFlag flag, int value) {
        flags.set(flag.ordinal(), value == 1);
    }

    public void addEntry(HLTBType type, int seconds, int count) {
        entries[type.ordinal()] = new HLTBEntry(seconds, count, type.getLabel());
    }

    public HLTBEntry getMainEntry() {
        // Returns the AVERAGE entry, or null when none was added.
        return entries[HLTBType.AVERAGE.ordinal()];
    }

    public List<HLTBDisplayEntry> getDisplayEntries() {
        return displayEntries;
    }

    public String getUrl() {
        return HLTBApiHandler.getHLTBUrl(gameId);
    }

    public void setup() {

        displayEntries.clear();

        // Single player without COMBINE gives one row each for MAIN, PLUS and COMPLETE that were
        // added, even when their time shows "-".
        if(!flags.get(HLTBFlag.COMBINE.ordinal()) && flags.get(HLTBFlag.SINGLE_PLAYER.ordinal())) {

            for(HLTBType type : HLTBType.values()) {
                if(type.ordinal() > HLTBType.COMPLETE.ordinal())
                    break;
                if(entries[type.ordinal()] != null) {
                    HLTBEntry entry = entries[type.ordinal()];
                    displayEntries.add(new HLTBDisplayEntry(type.getLabel(), entry.getHourString(), entry.getColor()));
                }
            }

        } else if(flags.get(HLTBFlag.COMBINE.ordinal()) && flags.get(HLTBFlag.SINGLE_PLAYER.ordinal())) {

            // Both COMBINE and SINGLE_PLAYER give one Single Player row with an hour range colored
            // by the summed counts. Main 36000 s from 8 and complete 90000 s from 4 give "10 - 25
            // Hrs" with count 12; only a valid main gives "10 Hrs".
            HLTBEntry mainEntry = entries[HLTBType.MAIN.ordinal()];
            int count = 0;
            String start = "";
            if(mainEntry != null && mainEntry.isValid()) {
                start = String.valueOf(mainEntry.getHours());
                count += mainEntry.getCount();
            }
            HLTBEntry completeEntry = entries[HLTBType.COMPLETE.ordinal()];
            String end = "";
            if(completeEntry != null && completeEntry.isValid()) {
                end = String.valueOf(completeEntry.getHours());
                count += completeEntry.getCount();
            }

            String time;
            if(!start.isEmpty() && !end.isEmpty())
                time = start + " - " + end;
            else
                time = start + end;

            time += " Hrs";
            // Without a valid main or complete time there is no range to show.
            if(count > 0)
                displayEntries.add(new HLTBDisplayEntry("Single Player", time, HLTBEntry.getColor(count)));

        }

        // Co-op and versus rows follow whatever single-player rows were added, so with no
        // single-player flag these are the only rows.
        if(flags.get(HLTBFlag.CO_OP.ordinal())) {
            HLTBEntry coopEntry = entries[HLTBType.CO_OP.ordinal()];
            if(coopEntry != null)
                displayEntries.add(new HLTBDisplayEntry(HLTBType.CO_OP.getLabel(), coopEntry.getHourString(), coopEntry.getColor()));
        }

        if(flags.get(HLTBFlag.MULTIPLAYER.ordinal())) {
            HLTBEntry vsEntry = entries[HLTBType.MULTIPLAYER.ordinal()];
            if(vsEntry != null)
                displayEntries.add(new HLTBDisplayEntry(HLTBType.MULTIPLAYER.getLabel(), vsEntry.getHourString(), vsEntry.getColor()));
        }
    }
}
