-- The DYDestination data source; columns in the order of the processors' positional INSERTs.
CREATE TABLE IF NOT EXISTS Trips (
    TripID integer PRIMARY KEY,
    TourName text,
    TourType text,
    TripDays integer,
    Rate numeric
);
CREATE TABLE IF NOT EXISTS Clients (
    ClientID text PRIMARY KEY,
    ClientName text,
    Address text,
    StateProvidence text,
    TripID integer
);
CREATE TABLE IF NOT EXISTS Bookings (
    BookingID text PRIMARY KEY,
    TripID integer,
    People integer,
    ClientID text,
    TripDate date,
    ClientName text,
    Status text
);
CREATE TABLE IF NOT EXISTS Request (
    ClientName text,
    TripID integer,
    TotalPeople integer,
    ArrivalDate date,
    PaymentType text
);
