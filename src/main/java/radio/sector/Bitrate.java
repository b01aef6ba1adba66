/*
 * Wires the three format buttons so that a tap on a format not already in use restyles the
 * buttons, stores the choice in DataRadio.bitrate, refreshes the notification and rebuilds the
 * stream. init sets the listeners, EditBitrate does the work, and the kbps label changes after it
 * returns.
 */
package radio.sector;

import radio.sector.Notification.Notification;

public class Bitrate extends MainActivity{
    //BITRATE
    public String flac;
    public String opus;
    public String vorbis;

    public void init(){

        //ACTION START BITRATE
            bitrate_flac.setOnClickListener(view -> {
                // Tapping the format already in use does nothing, so the stream is not rebuilt and
                // restarted.
                if(!DataRadio.bitrate.equals(BitrateInfo.flac)) {
                    EditBitrate(BitrateInfo.flac);
                    kbps.setText(contextMain.getString(R.string.kbps_flac));
                }
            });

            bitrate_opus.setOnClickListener(view -> {
                if(!DataRadio.bitrate.equals(BitrateInfo.opus)) {
                    EditBitrate(BitrateInfo.opus);
                    kbps.setText(contextMain.getString(R.string.kbps_opus));
                }
            });

            bitrate_vorbis.setOnClickListener(view -> {
                if(!DataRadio.bitrate.equals(BitrateInfo.vorbis)){
                    EditBitrate(BitrateInfo.vorbis);
                    kbps.setText(contextMain.getString(R.string.kbps_vorbis));
                }
            });
                //ACTION END BITRATE

    }

    /**
     * Order matters here: the old choice is dimmed by reading DataRadio.bitrate before it is
     * overwritten, and the new value is stored before EditMediaSource, which appends
     * DataRadio.bitrate to the station URL.
     */
    public void EditBitrate(String bitrate){

        //CHANGE CHOICE BEFORE
            if (DataRadio.bitrate != null) {
                // A switch on a null string throws, so on the first selection there is nothing to
                // dim and this block is skipped. 0x8CFFFFFF is white at alpha 0x8C, the dimmed
                // look.
                switch (DataRadio.bitrate) {
                    case "flac":
                        bitrate_flac.setBackgroundResource(R.drawable.background_bitrate_button);
                        bitrate_flac.setTextColor(0x8CFFFFFF);
                    break;

                    case "56":
                        bitrate_opus.setBackgroundResource(R.drawable.background_bitrate_button);
                        bitrate_opus.setTextColor(0x8CFFFFFF);
                    break;

                    case "160":
                        bitrate_vorbis.setBackgroundResource(R.drawable.background_bitrate_button);
                        bitrate_vorbis.setTextColor(0x8CFFFFFF);
                        break;

                }
            }

        //APPLY NEW BITRATE
            switch (bitrate) {
                // The keys "flac", "56" and "160" map to the flac, opus and vorbis buttons. Any
                // other string highlights no button but is still stored and used in the URL.
                case "flac":
                    bitrate_flac.setBackgroundResource(R.drawable.background_select_bitrate_button);
                    bitrate_flac.setTextColor(0xFF000000);
                break;

                case "56":
                    bitrate_opus.setBackgroundResource(R.drawable.background_select_bitrate_button);
                    bitrate_opus.setTextColor(0xFF000000);
                break;

                case "160":
                    bitrate_vorbis.setBackgroundResource(R.drawable.background_select_bitrate_button);
                    bitrate_vorbis.setTextColor(0xFF000000);
                break;

            }

        //CHANGE BITRATE RADIO
            DataRadio.bitrate = bitrate;

        //UPDATE NOTIFICATION
            new Notification().startNotification();

        //PLAY NEW RADIO
            new VLCplayer().EditMediaSource();

    }
}
