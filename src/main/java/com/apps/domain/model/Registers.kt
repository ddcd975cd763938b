/*
 * Models one register entry as text fields for date, plate, type and observation plus a numeric
 * id, and builds a fixed in-memory list of them. The companion's generateRegister creates every
 * entry through the four-argument constructor, so each id is left at the 0 set by the init block.
 * Each call returns a fresh ArrayList, so a caller can change its list without affecting lists
 * from other calls.
 */
package com.apps.domain.model

/**
 * The class has no primary constructor, so its fields are declared without values and get them
 * from the init block below.
 */
class Registers {
    var id: Int
    var date: String
    var plate: String
    var type: String
    var observation: String

    /**
     * Kotlin runs this init block before the body of every secondary constructor, so each field
     * holds an empty string or 0 before the constructor assigns it.
     */
    init {
        id = 0
        date = ""
        plate = ""
        type = ""
        observation = ""
    }

    /**
     * This is the only constructor; it overwrites the four text fields and leaves id at 0. Its
     * arguments are not checked, so empty strings pass through unchanged.
     */
    constructor(date: String, plate: String, type: String, observation: String) {
        this.date = date
        this.plate = plate
        this.type = type
        this.observation = observation
    }

    companion object {

        /**
         * Returns a new list of twelve entries built with identical values, so the result has size
         * 12 and keeps insertion order.
         */
        fun generateRegister(): ArrayList<Registers> {
            val registers = ArrayList<Registers>()

            // The date argument embeds a newline between the day and the time, so the date text
            // spans two lines when printed as-is.
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )
            registers.add(
                Registers(
                    "12/06/19\n 10:00:00 Hrs.",
                    "F4W-418",
                    "SALIDA",
                    "Se desinflo la llanada de la unidad 1381723 por la altura de la Av. Ejemplo #100"
                )
            )

            // Nothing is cached, so a second call builds another twelve objects.
            return registers
        }
    }
}
