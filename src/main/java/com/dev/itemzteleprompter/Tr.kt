/*
 * Holds two in-code label tables, French and English, that share the same keys, and returns the
 * label for a given AppLanguage through get. get uses the French table only for AppLanguage.FR and
 * the English table for every other value, then looks up the key. A key that is missing from the
 * chosen table comes back as the key text itself instead of failing. Any key added to one table
 * needs a matching entry in the other, or that language shows the raw key.
 */
package com.dev.itemzteleprompter

object Tr {
    /**
     * French labels. Values are shown as-is: none holds a placeholder to format, and some carry
     * emoji so the button text needs no separate icon.
     */
    val fr = mapOf(
        "scripts_title" to "Scripts",
        "new_script" to "Nouveau script",
        "import_file" to "Importer (TXT/PDF)",
        "edit" to "Modifier",
        "delete" to "Supprimer",
        "read" to "Lecture",
        "stop" to "Stop",
        "mic_on" to "🎙 On",
        "mic_off" to "🎙 Off",
        "timer_off" to "⏱ Off",
        "timer_on" to "⏱",
        "cam_on" to "📷 On",
        "cam_off" to "📷 Off",
        "back_scripts" to "< Scripts",
        "close" to "Fermer",
        "settings_language" to "Langue / Language",
        "text_size" to "Taille du texte",
        "text_color" to "Couleur du texte",
        "bg_color" to "Couleur du fond",
        "show_marker" to "Afficher le marqueur",
        "mirror_h" to "Miroir horizontal (↔)",
        "mirror_v" to "Miroir vertical (↕)",
        "marker_color" to "Couleur du marqueur",
        "marker_height" to "Hauteur du marqueur",
        "marker_pos" to "Position verticale",
        "marker_opacity" to "Opacité du marqueur",
        "side_margin" to "Marge latérale",
        "lock_land" to "Bloquer paysage",
        "lock_port" to "Bloquer portrait",
        "countdown" to "Compte à rebours",
        "seconds" to "s",
        "custom_color" to "Couleur personnalisée",
        "hide_custom" to "Masquer perso",
        "title" to "Titre",
        "content" to "Contenu du script",
        "cancel" to "Annuler",
        "save" to "Enregistrer",
        "permission_needed" to "Permission micro nécessaire",
        "permission_cam_needed" to "Permission caméra nécessaire",
        "pdf_error" to "Erreur lecture PDF",
        "model_loading" to "Chargement du modèle vocal... (Patientez)",
        "model_error" to "Erreur Technique : Librairie 'jna' manquante ou conflit d'architecture.",
        "delete_confirm_title" to "Supprimer le script ?",
        "delete_confirm_message" to "Voulez-vous vraiment supprimer ce script ? Cette action est irréversible.",
        "yes" to "Oui",
        "no" to "Non",
        "save_as" to "Enregistrer sous",
        "export_success" to "Fichier enregistré avec succès",
        "export_error" to "Erreur lors de l'enregistrement",
        "rec_start" to "🔴 REC",
        "rec_stop" to "⬛ STOP",
        "video_saved" to "Vidéo enregistrée dans la galerie (Movies/Itemz)",
        "video_error" to "Erreur enregistrement"
    )

    /**
     * English labels with the same key set as fr. This table also serves any language other than
     * FR.
     */
    val en = mapOf(
        "scripts_title" to "Scripts",
        "new_script" to "New Script",
        "import_file" to "Import (TXT/PDF)",
        "edit" to "Edit",
        "delete" to "Delete",
        "read" to "Read",
        "stop" to "Stop",
        "mic_on" to "🎙 On",
        "mic_off" to "🎙 Off",
        "timer_off" to "⏱ Off",
        "timer_on" to "⏱",
        "cam_on" to "📷 On",
        "cam_off" to "📷 Off",
        "back_scripts" to "< Scripts",
        "close" to "Close",
        "settings_language" to "Langue / Language",
        "text_size" to "Text Size",
        "text_color" to "Text Color",
        "bg_color" to "Background Color",
        "show_marker" to "Show Marker",
        "mirror_h" to "Horizontal Mirror (↔)",
        "mirror_v" to "Vertical Mirror (↕)",
        "marker_color" to "Marker Color",
        "marker_height" to "Marker Height",
        "marker_pos" to "Vertical Position",
        "marker_opacity" to "Marker Opacity",
        "side_margin" to "Side Margin",
        "lock_land" to "Lock Landscape",
        "lock_port" to "Lock Portrait",
        "countdown" to "Countdown",
        "seconds" to "s",
        "custom_color" to "Custom Color",
        "hide_custom" to "Hide Custom",
        "title" to "Title",
        "content" to "Script Content",
        "cancel" to "Cancel",
        "save" to "Save",
        "permission_needed" to "Microphone permission needed",
        "permission_cam_needed" to "Camera permission needed",
        "pdf_error" to "Error reading PDF",
        "model_loading" to "Loading voice model... (Please wait)",
        "model_error" to "Technical Error: Missing 'jna' library or CPU architecture conflict.",
        "delete_confirm_title" to "Delete script?",
        "delete_confirm_message" to "Do you really want to delete this script? This action cannot be undone.",
        "yes" to "Yes",
        "no" to "No",
        "save_as" to "Save As",
        "export_success" to "File saved successfully",
        "export_error" to "Error saving file",
        "rec_start" to "🔴 REC",
        "rec_stop" to "⬛ STOP",
        "video_saved" to "Video saved to Gallery (Movies/Itemz)",
        "video_error" to "Recording error"
    )

    /**
     * For example, get(AppLanguage.FR, "save") gives "Enregistrer", get(AppLanguage.EN, "save")
     * gives "Save", and get(AppLanguage.FR, "savee") gives "savee". A mistyped key therefore shows
     * up as raw text in the UI rather than crashing.
     */
    fun get(lang: AppLanguage, key: String): String {
        val map = if (lang == AppLanguage.FR) fr else en
        // The elvis fallback to key is what turns a missing entry into visible text instead of a
        // null.
        return map[key] ?: key
    }
}
